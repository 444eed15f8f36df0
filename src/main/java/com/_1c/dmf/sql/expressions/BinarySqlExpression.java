/*
 * Base class of function-style expressions that take two required operands. Both operands are
 * checked for null at construction, so the getters never return null.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * Base class of function-like expressions with two arguments.
 */
public abstract class BinarySqlExpression implements SqlExpression {

    private final SqlExpression first;
    private final SqlExpression second;

    /**
     * Package-private, so these expressions are only created from within this package.
     */
    BinarySqlExpression(SqlExpression first, SqlExpression second) {
        this.first = Preconditions.checkNotNull(first, "first must not be null");
        this.second = Preconditions.checkNotNull(second, "second must not be null");
    }

    public SqlExpression getFirst() {
        return first;
    }

    public SqlExpression getSecond() {
        return second;
    }
}
