/*
 * Adapts a javax.sql.DataSource to the framework. Each getSqlConnection call takes a new JDBC
 * connection from the data source and wraps it in a SqlConnection that shares this object's
 * evaluation-context and row-set factories. The introspection is built once in the constructor and
 * is given getSqlConnection as its connection supplier, so it obtains connections through the same
 * path.
 */
package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.ISqlDataSource;
import com._1c.dmf.sqlframework.SqlConnectionException;
import com.google.common.base.Preconditions;

import java.sql.SQLException;

import javax.sql.DataSource;

public class SqlDataSource implements ISqlDataSource {

    private final DataSource dataSource;
    private final ISqlEvaluationContextFactory evaluationContextFactory;
    private final IDatabaseIntrospection databaseIntrospection;
    private final ISqlRowSetFactory sqlRowSetFactory;

    public SqlDataSource(DataSource dataSource, ISqlEvaluationContextFactory evaluationContextFactory,
            IDatabaseIntrospectionFactory databaseIntrospectionFactory, ISqlRowSetFactory sqlRowSetFactory) {
        Preconditions.checkNotNull(dataSource, "dataSource must not be null"); //$NON-NLS-1$
        Preconditions.checkNotNull(evaluationContextFactory, "evaluationContextFactory must not be null"); //$NON-NLS-1$
        Preconditions
                .checkNotNull(databaseIntrospectionFactory, "databaseIntrospectionFactory must not be null"); //$NON-NLS-1$
        Preconditions.checkNotNull(sqlRowSetFactory, "sqlRowSetFactory must not be null"); //$NON-NLS-1$

        this.dataSource = dataSource;
        this.evaluationContextFactory = evaluationContextFactory;
        // The supplier reads sqlRowSetFactory when it is invoked, and that field is assigned only
        // on the next line. The supplier therefore gets a complete connection only once the
        // constructor has finished.
        this.databaseIntrospection = databaseIntrospectionFactory.create(this::getSqlConnection);
        this.sqlRowSetFactory = sqlRowSetFactory;
    }

    @Override
    public IDatabaseIntrospection getIntrospection() {
        return databaseIntrospection;
    }

    @Override
    public ISqlConnection getSqlConnection() {
        try {
            // The caller owns the returned connection; its close() closes the JDBC connection
            // taken here.
            return new SqlConnection(dataSource.getConnection(), evaluationContextFactory, sqlRowSetFactory);
        } catch (SQLException e) {
            throw new SqlConnectionException(IMessagesList.Messages.connection_creating_error(), e);
        }
    }
}
