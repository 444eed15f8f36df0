/*
 * Immutable node that locates a substring within a string, with both given as non-null
 * subexpressions.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * Position of a substring in a string.
 */
public final class IndexOfSqlExpression implements SqlExpression {

    private final SqlExpression string;
    private final SqlExpression subString;

    /**
     * The order is string first, then subString, matching SqlExpressions.indexOf; swapping them
     * searches the other way round.
     */
    IndexOfSqlExpression(SqlExpression string, SqlExpression subString) {
        this.string = Preconditions.checkNotNull(string, "string must not be null");
        this.subString = Preconditions.checkNotNull(subString, "subString must not be null");
    }

    public SqlExpression getString() {
        return string;
    }

    public SqlExpression getSubString() {
        return subString;
    }
}
