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
     * @param yearOffset смещение лет для дат
     *
     * @return соединение с БД Microsoft SQL
     */

    ISqlDataSource createMsSql(DataSource jdbcDataSource, int yearOffset);

    /**
     * Предоставляет соединение с БД PostgreSQL.
     *
     * @param jdbcDataSource данные для JDBC соединения
     * @param dataTablespaceName табличное пространство для данных
     * @param indexTablespaceName табличное пространство для индексов
     *
     * @return соединение с БД PostgreSQL
     */
    ISqlDataSource createPostgresql(DataSource jdbcDataSource, @Nullable String dataTablespaceName,
            @Nullable String indexTablespaceName);

}
