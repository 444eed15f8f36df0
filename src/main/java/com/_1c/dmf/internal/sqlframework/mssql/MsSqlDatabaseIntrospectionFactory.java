package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.internal.sqlframework.IDatabaseIntrospectionFactory;
import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.ISqlConnection;
import com.google.inject.Inject;

import java.util.function.Supplier;

/**
 * Class to get MS SQL database introspection.
 *
 */
public class MsSqlDatabaseIntrospectionFactory implements IDatabaseIntrospectionFactory
{
	@Inject
	@YearOffset
	private int yearOffset;

	/**
	 * Create the info object about database introspection.
	 *
	 */
	@Override
	public IDatabaseIntrospection create(Supplier<ISqlConnection> connectionSupplier)
	{
		// Creates a fresh introspection on every call and hands it the same year offset the result
		// set reader uses.
		return new MsSqlDatabaseIntrospection(connectionSupplier, yearOffset);
	}
}
