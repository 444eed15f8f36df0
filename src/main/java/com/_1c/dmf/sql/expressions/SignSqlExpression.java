package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * SIGN function: sign of the operand.
 */
public final class SignSqlExpression extends UnarySqlExpression {

    SignSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
