/*
 * Runs one query when constructed and wraps the resulting JDBC ResultSet. next moves the cursor.
 * Typed getters read the current row by the column name that the identifier evaluator produces and
 * pass the raw JDBC value through IResultSetDataReader. detachRow copies the current row into a
 * DetachedSqlRow, and close releases the result set and then the statement; the connection itself
 * is left open for its owner. Failures to create or close come back as SqlConnectionException, and
 * failures in running or reading come back as SqlExecutionException carrying the SQL text.
 */
package com._1c.dmf.internal.sqlframework;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import static com._1c.dmf.internal.sqlframework.IMessagesList.Messages;
import com._1c.dmf.sql.IDetachedSqlRow;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sqlframework.SqlConnectionException;
import com._1c.dmf.sqlframework.SqlExecutionException;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlRowSet implements ISqlRowSet {

	private static final Logger LOGGER = LoggerFactory.getLogger(SqlRowSet.class);

	private final IResultSetDataReader resultSetDataReader;

	private final ISqlIdentifierEvaluator identifierEvaluator;

	private final Statement statement;

	private final ResultSet resultSet;

	private final String sql;

	/**
	 * Maps each column name to its slot in a detached row's array (0-based); it is built lazily on
	 * the first detachRow.
	 */
	private ImmutableMap<String, Integer> columnsMap;

	/**
	 * Holds the JDBC column index (1-based) for each slot of columnsMap, in the same order.
	 */
	private ImmutableList<Integer> columnNumbers;

	public SqlRowSet(IResultSetDataReader resultSetDataReader, ISqlIdentifierEvaluator identifierEvaluator,
			Connection connection, String sql) {
		checkNotNull(resultSetDataReader, "resultSetDataReader must not be null");
		checkNotNull(identifierEvaluator, "identifierEvaluator must not be null");
		checkNotNull(connection, "connection must not be null");
		// Only null and "" are rejected; whitespace-only SQL reaches the driver.
		checkArgument(!Strings.isNullOrEmpty(sql), "sql must not be null or empty");

		this.resultSetDataReader = resultSetDataReader;
		this.identifierEvaluator = identifierEvaluator;
		this.sql = sql;

		try {
			statement = connection.createStatement();
		} catch (SQLException e) {
			throw new SqlConnectionException(Messages.statement_creation_error(), e);
		}

		try {
			resultSet = statement.executeQuery(this.sql);
		} catch (SQLException e) {
			// The constructor is about to throw, so no caller will get an object to close; the
			// statement is closed here. A failure in that close is only logged, so the query error
			// is the one thrown.
			try {
				statement.close();
			} catch (SQLException e1) {
				LOGGER.error(Messages.statement_closing_error(), e1);
			}
			throw new SqlExecutionException(Messages.query_execution_error(), e, sql);
		}
	}

	@Override
	public boolean next() {
		try {
			// Returns false once past the last row; the getters and detachRow need a prior true
			// result to have a current row.
			return resultSet.next();
		} catch (SQLException e) {
			throw new SqlExecutionException(Messages.get_next_row_error(), e, sql);
		}
	}

	public IDetachedSqlRow detachRow() {
		// Values are copied with getObject, so the detached row stays readable after the cursor
		// moves or the set is closed.
		return new DetachedSqlRow(resultSetDataReader, identifierEvaluator, getColumnsMap(), getRowData(), sql);
	}

	@Override
	public void close() {
		// If closing the result set fails, the statement is still closed before throwing; a second
		// failure is logged, not thrown.
		try {
			resultSet.close();
		} catch (SQLException e) {
			try {
				statement.close();
			} catch (SQLException e1) {
				LOGGER.error(Messages.statement_closing_error(), e1);
			}

			throw new SqlConnectionException(Messages.result_set_closing_error(), e);
		}

		try {
			statement.close();
		} catch (SQLException e) {
			throw new SqlConnectionException(Messages.statement_closing_error(), e);
		}
	}

	@Override
	public String getString(SqlIdentifier column) {
		try {
			// getString returns null for SQL NULL by itself, so no wasNull check is needed; the
			// same holds for getBigDecimal, getBytes and getTimestamp below.
			return resultSetDataReader.getString(resultSet.getString(identifierEvaluator.evaluate(column)));
		} catch (SQLException e) {
			throw new SqlExecutionException(Messages.get_column_value_error(column), e, sql);
		}
	}

	@Override
	public Boolean getBoolean(SqlIdentifier column) {
		try {
			// getBoolean yields false for SQL NULL, so wasNull, checked right after the read,
			// decides whether the reader gets null or the value.
			boolean value = resultSet.getBoolean(identifierEvaluator.evaluate(column));
			return resultSetDataReader.getBoolean(resultSet.wasNull() ? null : value);
		} catch (SQLException e) {
			throw new SqlExecutionException(Messages.get_column_value_error(column), e, sql);
		}
	}

	public BigDecimal getBigDecimal(SqlIdentifier column) {
		try {
			return resultSetDataReader.getBigDecimal(resultSet.getBigDecimal(identifierEvaluator.evaluate(column)));
		} catch (SQLException e) {
			throw new SqlExecutionException(Messages.get_column_value_error(column), e, sql);
		}
	}

	public byte[] getBytes(SqlIdentifier column) {
		try {
			return resultSetDataReader.getBytes(resultSet.getBytes(identifierEvaluator.evaluate(column)));
		} catch (SQLException e) {
			throw new SqlExecutionException(Messages.get_column_value_error(column), e, sql);
		}
	}

	public LocalDateTime getDate(SqlIdentifier column) {
		try {
			// The JDBC Timestamp, possibly null, is handed to the reader, which returns the
			// LocalDateTime.
			return resultSetDataReader.getDate(resultSet.getTimestamp(identifierEvaluator.evaluate(column)));
		} catch (SQLException e) {
			throw new SqlExecutionException(Messages.get_column_value_error(column), e, sql);
		}
	}

	@Override
	public Integer getInteger(SqlIdentifier column) {
		try {
			// getInt returns 0 for NULL, so wasNull separates a real zero from a missing value;
			// getLong below works the same way.
			int value = resultSet.getInt(identifierEvaluator.evaluate(column));
			return resultSetDataReader.getInteger(resultSet.wasNull() ? null : value);
		} catch (SQLException e) {
			throw new SqlExecutionException(Messages.get_column_value_error(column), e, sql);
		}
	}

	@Override
	public Long getLong(SqlIdentifier column) {
		try {
			long value = resultSet.getLong(identifierEvaluator.evaluate(column));
			return resultSetDataReader.getLong(resultSet.wasNull() ? null : value);
		} catch (SQLException e) {
			throw new SqlExecutionException(Messages.get_column_value_error(column), e, sql);
		}
	}

	private ImmutableMap<String, Integer> getColumnsMap() {
		// The map is built once and reused by every later detachRow. Example: columns A, B, A give
		// columnsMap {A=0, B=1} and columnNumbers [1, 2], and the third column is not copied.
		if (columnsMap == null)
			try {
				Map<String, Integer> columns = new LinkedHashMap<>();
				ImmutableList.Builder<Integer> columnNumbersBuilder = ImmutableList.builder();
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnsCount = metaData.getColumnCount();
				for (int i = 0; i < columnsCount; i++) {
					// a repeated name keeps its first column, as the result set's getters by name do
					if (columns.putIfAbsent(metaData.getColumnName(i + 1), columns.size()) == null) {
						columnNumbersBuilder.add(i + 1);
					}
				}
				columnsMap = ImmutableMap.copyOf(columns);
				columnNumbers = columnNumbersBuilder.build();
			} catch (SQLException e) {
				throw new SqlExecutionException(Messages.get_result_set_metadata_error(), e, sql);
			}
		return columnsMap;
	}

	private Object[] getRowData() {
		// The array has one entry per distinct column name, which can be fewer than the metadata's
		// column count.
		Object[] rowData = new Object[getColumnsMap().size()];
		for (int i = 0; i < rowData.length; i++)
			try {
				rowData[i] = resultSet.getObject(columnNumbers.get(i));
			} catch (SQLException e) {
				// The error reports the 1-based JDBC index, not the array slot.
				throw new SqlExecutionException(Messages.get_column_by_index_value_error(columnNumbers.get(i)), e,
						sql);
			}
		return rowData;
	}

}
