package com._1c.dmf.sqlframework;

import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.expressions.ConstantSqlExpression;
import com._1c.dmf.sql.operators.SelectOperator;

import java.util.List;
import java.util.Map;

/**
 * Реализация паттерна ACID транзакций. Соединения с базой данных
 * не являются потокобезопасными - одновременно несколько транзакций в рамках
 * одного соединения запущены быть не могут. Для получения соединения с базой
 * данных следует использовать методы фабрики.
 */
public interface ISqlConnection extends AutoCloseable {

    /**
     * Запускает транзакцию. Должен вызываться фабрикой перед возвратом соединения.
     */
    void beginTransaction();

    /**
     * Подтверждяет транзакцию, если она была запущена - все всполненные в её рамках операции
     * фиксируются.
     */
    void commit();

    /**
     * Откатывает транзакцию, возвращает измененные логические представления модели и результаты
     * чтения к предыдущему состоянию.
     */
    void rollback();

    /**
     * Выполняет операцию, в том числе операцию изменения данных.
     *
     * @param sqlOperator операция для выполнения
     */
    void execute(SqlOperator sqlOperator);

    /**
     * Выполняет пакет операций в транзакции.
     *
     * @param operators операции для выполнения в одной транзакции
     * @throws SqlExecutionException при возникновении ошибки
     */
    void executeBatch(List<SqlOperator> operators);

    /**
     * Выполняет операцию и возвращает количество обновлённых строк.
     *
     * @param sqlOperator операция для выполнения
     *
     * @return количество обновлённых строк
     */
    int update(SqlOperator sqlOperator);

    /**
     * Выполняет выборку.
     *
     * @param selectOperator искомые значения
     * @param parameters значения параметров выборки
     *
     * @return строки результата
     *
     * @throws SqlExecutionException при невозможности выполнить запрос
     */
    ISqlRowSet executeQuery(SelectOperator selectOperator, Map<SqlIdentifier, ConstantSqlExpression> parameters);

    /**
     * Redeclared without the checked Exception of AutoCloseable, so try-with-resources needs no
     * catch clause.
     */
    @Override
    void close();

}
