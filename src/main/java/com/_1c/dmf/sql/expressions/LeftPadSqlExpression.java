/*
 * Immutable node that pads a string on the left with a fill string until it reaches a given
 * length. All three values are subexpressions, and none may be null.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * String padded on the left with a fill string up to the given length.
 */
public final class LeftPadSqlExpression implements SqlExpression {

    private final SqlExpression string;
    /**
     * The target length is itself an expression, so it can be a column or a parameter as well as a
     * constant.
     */
    private final SqlExpression length;
    private final SqlExpression fill;

    LeftPadSqlExpression(SqlExpression string, SqlExpression length, SqlExpression fill) {
        this.string = Preconditions.checkNotNull(string, "string must not be null");
        this.length = Preconditions.checkNotNull(length, "length must not be null");
        this.fill = Preconditions.checkNotNull(fill, "fill must not be null");
    }

    public SqlExpression getString() {
        return string;
    }

    public SqlExpression getLength() {
        return length;
    }

    public SqlExpression getFill() {
        return fill;
    }
}
