/*
 * Immutable node for taking part of a string expression, where the start position and length are
 * themselves expressions. The constructor rejects null for any of the three.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * Substring given by start position and length.
 */
public final class SubstringSqlExpression implements SqlExpression {

    private final SqlExpression expression;
    /**
     * Start and length are SqlExpression values rather than ints, so any expression may supply
     * them, unlike the fixed ints of StuffSqlExpression.
     */
    private final SqlExpression start;
    private final SqlExpression length;

    SubstringSqlExpression(SqlExpression expression, SqlExpression start, SqlExpression length) {
        this.expression = Preconditions.checkNotNull(expression, "expression must not be null");
        this.start = Preconditions.checkNotNull(start, "start must not be null");
        this.length = Preconditions.checkNotNull(length, "length must not be null");
    }

    public SqlExpression getExpression() {
        return expression;
    }

    public SqlExpression getStart() {
        return start;
    }

    public SqlExpression getLength() {
        return length;
    }
}
