package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Decimal logarithm of the operand.
 */
public final class Log10SqlExpression extends UnarySqlExpression {

    Log10SqlExpression(SqlExpression operand) {
        super(operand);
    }
}
