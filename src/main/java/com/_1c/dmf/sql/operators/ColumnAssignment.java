/*
 * Immutable pairing of a column name with the expression that supplies its value, used both for
 * select list items and for update assignments. The constructor rejects null for either part.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com.google.common.base.Preconditions;

/**
 * Expression assigned to a named column (select list item or update assignment).
 */
public final class ColumnAssignment {

    private final SqlIdentifier columnName;
    private final SqlExpression expression;

    /**
     * Package-private, so only code in this package creates assignments; both arguments are
     * checked before any field is set.
     */
    ColumnAssignment(SqlIdentifier columnName, SqlExpression expression) {
        Preconditions.checkNotNull(columnName, "columnName must not be null");
        Preconditions.checkNotNull(expression, "expression must not be null");
        this.columnName = columnName;
        this.expression = expression;
    }

    public SqlIdentifier getColumnName() {
        return columnName;
    }

    public SqlExpression getExpression() {
        return expression;
    }
}
