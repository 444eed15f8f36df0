package com._1c.dmf.sqlframework;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.operators.CreateIndexOperator;
import com._1c.dmf.sql.operators.CreateTableOperator;

import java.util.Set;

/**
 * Интроспекция структуры базы данных: таблицы, индексы и представления.
 */
public interface IDatabaseIntrospection {

    /**
     * @return операции создания всех таблиц базы данных
     */
    Set<CreateTableOperator> getTables();

    /**
     * @return операции создания всех индексов базы данных, кроме первичных ключей
     */
    Set<CreateIndexOperator> getIndexes();

    /**
     * @return имена всех представлений базы данных
     */
    Set<String> getViewNames();

    /**
     * Тип колонки, который интроспекция не смогла распознать.
     */
    final class UnknownSqlType implements SqlType {

        private static final UnknownSqlType INSTANCE = new UnknownSqlType();

        private UnknownSqlType() {
        }

        /**
         * @return нераспознанный тип
         */
        public static UnknownSqlType unknownSqlType() {
            return INSTANCE;
        }

        @Override
        public String toString() {
            return "UNKNOWN";
        }
    }

    /**
     * Значение по умолчанию колонки, которое интроспекция не смогла прочитать.
     */
    final class UnknownDefaultValue implements SqlExpression {

        private static final UnknownDefaultValue INSTANCE = new UnknownDefaultValue();

        private UnknownDefaultValue() {
        }

        /**
         * @return нераспознанное значение по умолчанию
         */
        public static UnknownDefaultValue unknownDefaultValue() {
            return INSTANCE;
        }

        @Override
        public String toString() {
            return "UNKNOWN DEFAULT";
        }
    }
}
