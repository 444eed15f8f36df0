/*
 * Base class of infix operator expressions with two required operands. Both operands are checked
 * for null at construction, so the getters never return null.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * Base class of infix binary operator expressions.
 */
public abstract class BinarySqlOperatorExpression implements SqlExpression {

    private final SqlExpression left;
    private final SqlExpression right;

    BinarySqlOperatorExpression(SqlExpression left, SqlExpression right) {
        this.left = Preconditions.checkNotNull(left, "left must not be null");
        this.right = Preconditions.checkNotNull(right, "right must not be null");
    }

    public SqlExpression getLeft() {
        return left;
    }

    public SqlExpression getRight() {
        return right;
    }
}
