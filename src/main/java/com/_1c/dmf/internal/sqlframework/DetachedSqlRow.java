/*
 * Holds one result row whose values have already been read into an array, so its columns can be
 * read without a live JDBC result set. A column is found by turning its SqlIdentifier into a
 * string with the identifier evaluator and looking that string up in columnsMap, which gives the
 * array index. The raw value at that index is then passed to the result-set data reader, which
 * converts it to the requested Java type.
 */
package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.sql.IDetachedSqlRow;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sqlframework.SqlExecutionException;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

public class DetachedSqlRow implements IDetachedSqlRow {

    private final IResultSetDataReader resultSetDataReader;
    private final ISqlIdentifierEvaluator identifierEvaluator;
    /**
     * Maps each evaluated column name to its index in data; the constructor requires the map to
     * cover every index exactly once.
     */
    private final ImmutableMap<String, Integer> columnsMap;
    private final Object[] data;
    /**
     * Query text, kept only so that an unknown-column error can report which query produced the
     * row; it is not null-checked.
     */
    private final String sql;

    public DetachedSqlRow(IResultSetDataReader resultSetDataReader, ISqlIdentifierEvaluator identifierEvaluator,
            ImmutableMap<String, Integer> columnsMap, Object[] data, String sql) {
        Preconditions.checkNotNull(resultSetDataReader, "resultSetDataReader must not be null"); //$NON-NLS-1$
        Preconditions.checkNotNull(identifierEvaluator, "identifierEvaluator must not be null"); //$NON-NLS-1$
        Preconditions.checkNotNull(columnsMap, "columnsMap must not be null"); //$NON-NLS-1$
        Preconditions.checkNotNull(data, "data must not be null"); //$NON-NLS-1$
        // Equal size plus the containsAll check below means the map's values are exactly 0..n-1,
        // each used once. For three values, {A=0, B=2, C=1} passes, while {A=0, B=0, C=1} fails
        // because index 2 is missing.
        Preconditions.checkArgument(columnsMap.size() == data.length, "columnsMap and data must have same length"); //$NON-NLS-1$
        Preconditions.checkArgument(columnsMap.values().containsAll(IntStream.range(0, data.length).boxed().collect(
                Collectors.toList())), "columnsMap must contains all number from 0 to data.length"); //$NON-NLS-1$
        this.resultSetDataReader = resultSetDataReader;
        this.identifierEvaluator = identifierEvaluator;
        this.columnsMap = columnsMap;
        this.data = data;
        this.sql = sql;
    }

    @Override
    @Nullable
    public Boolean getBoolean(SqlIdentifier column) {
        return resultSetDataReader.getBoolean(getObject(column));
    }

    @Override
    @Nullable
    public BigDecimal getBigDecimal(SqlIdentifier column) {
        return resultSetDataReader.getBigDecimal(getObject(column));
    }

    @Override
    @Nullable
    public byte[] getBytes(SqlIdentifier column) {
        return resultSetDataReader.getBytes(getObject(column));
    }

    @Override
    @Nullable
    public LocalDateTime getDate(SqlIdentifier column) {
        return resultSetDataReader.getDate(getObject(column));
    }

    @Override
    @Nullable
    public Integer getInteger(SqlIdentifier column) {
        return resultSetDataReader.getInteger(getObject(column));
    }

    @Override
    @Nullable
    public Long getLong(SqlIdentifier column) {
        return resultSetDataReader.getLong(getObject(column));
    }

    @Override
    @Nullable
    public String getString(SqlIdentifier column) {
        return resultSetDataReader.getString(getObject(column));
    }

    private Object getObject(SqlIdentifier column) {
        String columnName = identifierEvaluator.evaluate(column);

        // Lookup is by the exact evaluated string, so a column is found only if the evaluator
        // renders it the same way as the map key. An unknown name raises SqlExecutionException
        // carrying this row's SQL.
        if (!columnsMap.containsKey(columnName)) {
            throw new SqlExecutionException(IMessagesList.Messages.column_not_found(columnName), sql);
        }

        return data[columnsMap.get(columnName)];
    }
}
