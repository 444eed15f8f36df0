package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * LENGTH function: number of characters of the operand.
 */
public final class LengthSqlExpression extends UnarySqlExpression {

    LengthSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
