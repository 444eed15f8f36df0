/*
 * Immutable node that converts an expression to a string using a format; the constructor rejects a
 * null expression or format.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * Conversion of an expression to a string using a format.
 */
public final class ToCharSqlExpression implements SqlExpression {

    private final SqlExpression expression;
    /**
     * The format is a fixed String held as given, not an expression, so it is set when the node is
     * built and is not checked further here.
     */
    private final String format;

    ToCharSqlExpression(SqlExpression expression, String format) {
        this.expression = Preconditions.checkNotNull(expression, "expression must not be null");
        this.format = Preconditions.checkNotNull(format, "format must not be null");
    }

    public SqlExpression getExpression() {
        return expression;
    }

    public String getFormat() {
        return format;
    }
}
