/*
 * Creates a SqlRowSet from a connection and SQL text using the injected identifier evaluator and
 * data reader; the query runs during this call.
 */
package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.sql.ISqlRowSet;

import java.sql.Connection;

import javax.inject.Inject;

public class SqlRowSetFactory implements ISqlRowSetFactory {

	@Inject
	private ISqlIdentifierEvaluator sqlIdentifierEvaluator;

	@Inject
	private IResultSetDataReader resultSetDataReader;

	@Override
	public ISqlRowSet createSqlRowSet(Connection connection, String sql) {
		return new SqlRowSet(resultSetDataReader, sqlIdentifierEvaluator, connection, sql);
	}

}
