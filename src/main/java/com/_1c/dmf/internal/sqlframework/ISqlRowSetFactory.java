package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.sql.ISqlRowSet;

import java.sql.Connection;

/**
 * Factory that creates ISqlRowSet instances based on java.sql.Connection and query string, that should be executed
 */
public interface ISqlRowSetFactory {

    /**
     * Executes specified query and creates {@link ISqlRowSet}
     * @param connection connection
     * @param sql sql query
     * @return created sql row set
     */
    ISqlRowSet createSqlRowSet(Connection connection, String sql);
}
