/*
 * Supplies PostgreSQL database introspection. It builds one introspection object around a supplier
 * of connections.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import com._1c.dmf.internal.sqlframework.IDatabaseIntrospectionFactory;
import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.ISqlConnection;

import java.util.function.Supplier;

/**
 * Implementation of {@link IDatabaseIntrospectionFactory} for Postgresql.
 *
 */
public class PostgresqlDatabaseIntrospectionFactory implements IDatabaseIntrospectionFactory
{
    @Override
    public IDatabaseIntrospection create(Supplier<ISqlConnection> connectionSupplier)
    {
        // Each call returns a new instance. This method does not call the supplier itself.
        return new PostgresqlDatabaseIntrospection(connectionSupplier);
    }

}
