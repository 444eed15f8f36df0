package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * CEILING function: smallest integer not less than the operand.
 */
public final class CeilingSqlExpression extends UnarySqlExpression {

    CeilingSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
