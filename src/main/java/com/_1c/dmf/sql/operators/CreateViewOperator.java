/*
 * Immutable description of a CREATE VIEW statement: the view name, an optional list of column
 * names and the SELECT that defines the view. The package-private constructor rejects null for any
 * of them.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * CREATE VIEW operator.
 */
public final class CreateViewOperator implements SqlOperator {

    private final SqlIdentifier name;
    /**
     * May be empty; nothing here compares its size with the number of items the select produces,
     * so any such match is up to the builder.
     */
    private final List<SqlIdentifier> columns;
    private final SelectOperator selectStatement;

    CreateViewOperator(SqlIdentifier name, List<SqlIdentifier> columns, SelectOperator selectStatement) {
        Preconditions.checkNotNull(name, "name must not be null");
        Preconditions.checkNotNull(columns, "columns must not be null");
        Preconditions.checkNotNull(selectStatement, "selectStatement must not be null");
        this.name = name;
        this.columns = ImmutableList.copyOf(columns);
        this.selectStatement = selectStatement;
    }

    public SqlIdentifier getName() {
        return name;
    }

    public List<SqlIdentifier> getColumns() {
        return columns;
    }

    public SelectOperator getSelectStatement() {
        return selectStatement;
    }
}
