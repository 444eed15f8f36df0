/*
 * Node for dividing left by right; the binary operator superclass stores both operands.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Division.
 */
public final class DivideSqlExpression extends BinarySqlOperatorExpression {

    DivideSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
