package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Conversion of the operand to upper case.
 */
public final class ToUpperSqlExpression extends UnarySqlExpression {

    ToUpperSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
