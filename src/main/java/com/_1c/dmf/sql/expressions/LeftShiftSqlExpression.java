/*
 * Node for shifting left's bits left by right positions, with operands held by the binary
 * superclass.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Bitwise left shift.
 */
public final class LeftShiftSqlExpression extends BinarySqlOperatorExpression {

    LeftShiftSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
