package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * LTRIM function: the operand without leading spaces.
 */
public final class LeftTrimSqlExpression extends UnarySqlExpression {

    LeftTrimSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
