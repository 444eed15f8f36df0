package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Conversion of the operand to lower case.
 */
public final class ToLowerSqlExpression extends UnarySqlExpression {

    ToLowerSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
