package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.ISqlConnection;

import java.util.function.Supplier;

/**
 * {@link IDatabaseIntrospection} instances factory
 */
@SuppressWarnings("squid:S1610")
public interface IDatabaseIntrospectionFactory {
    /**
     * Create new {@link IDatabaseIntrospection} instance that uses {@link ISqlConnection} received from connectionfactory
     *
     * @param connectionFactory connection supplier for {@link IDatabaseIntrospection}
     * @return database introspection instance
     */
    IDatabaseIntrospection create(Supplier<ISqlConnection> connectionFactory);
}
