package com._1c.dmf.sqlframework;

import javax.annotation.Nullable;
import javax.sql.DataSource;

/**
 * Фабрика создания объектов для работы с JDBC-соединением.
 * Позволяет по объекту Databases DataSource создать фактическое соединение для заданной БД.
 */
public interface ISqlDataSourceFactory {

    /**
     * Предоставляет соединение с БД Microsoft SQL.
     *
     * @param jdbcDataSource данные для JDBC соединения
     * @param lastSequenceValue начальное значение для sequence
     *
     * @return соединение с БД Microsoft SQL
     */

    ISqlDataSource createMsSql(DataSource jdbcDataSource, int lastSequenceValue);

    /**
     * Предоставляет соединение с БД PostgreSQL.
     *
     * @param jdbcDataSource данные для JDBC соединения
     * @param schema схема базы данных
     * @param applicationName название приложения
     *
     * @return соединение с БД PostgreSQL
     */
    ISqlDataSource createPostgresql(DataSource jdbcDataSource, @Nullable String schema,
            @Nullable String applicationName);

}
