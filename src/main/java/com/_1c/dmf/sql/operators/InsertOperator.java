/*
 * Immutable description of an INSERT statement: the target table, the column list, and a data
 * source that is either a list of value expressions or a SELECT. The package-private constructor
 * requires the table and column list non-null and copies the lists into unmodifiable form. Both
 * sources are nullable and the constructor accepts any combination of them, so which one is
 * present is left to the code that builds and reads the operator.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nullable;

/**
 * INSERT operator with either a list of values or a select as the data source.
 */
public final class InsertOperator implements SqlOperator {

    private final SqlIdentifier intoTable;
    /**
     * May be empty; copyOf rejects a null element.
     */
    private final List<SqlIdentifier> columns;
    @Nullable
    private final List<SqlExpression> values;
    @Nullable
    private final SelectOperator dmlTableSource;

    InsertOperator(SqlIdentifier intoTable, List<SqlIdentifier> columns, @Nullable List<SqlExpression> values,
            @Nullable SelectOperator dmlTableSource) {
        Preconditions.checkNotNull(intoTable, "intoTable must not be null");
        Preconditions.checkNotNull(columns, "columns must not be null");
        this.intoTable = intoTable;
        this.columns = ImmutableList.copyOf(columns);
        this.values = values != null ? ImmutableList.copyOf(values) : null;
        this.dmlTableSource = dmlTableSource;
    }

    public SqlIdentifier getIntoTable() {
        return intoTable;
    }

    public List<SqlIdentifier> getColumns() {
        return columns;
    }

    @Nullable
    public List<SqlExpression> getValues() {
        return values;
    }

    @Nullable
    public SelectOperator getDmlTableSource() {
        return dmlTableSource;
    }
}
