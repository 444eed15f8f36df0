/*
 * Node for the multiplication of two operands, which the binary operator superclass stores.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Multiplication.
 */
public final class MultiplySqlExpression extends BinarySqlOperatorExpression {

    MultiplySqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
