package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * ABS function: absolute value of the operand.
 */
public final class AbsSqlExpression extends UnarySqlExpression {

    AbsSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
