/*
 * Bitwise AND of two non-null operands, checked by the base class.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Bitwise AND.
 */
public final class BitwiseAndSqlExpression extends BinarySqlOperatorExpression {

    BitwiseAndSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
