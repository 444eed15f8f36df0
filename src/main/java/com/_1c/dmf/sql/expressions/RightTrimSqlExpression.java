package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * RTRIM function: the operand without trailing spaces.
 */
public final class RightTrimSqlExpression extends UnarySqlExpression {

    RightTrimSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
