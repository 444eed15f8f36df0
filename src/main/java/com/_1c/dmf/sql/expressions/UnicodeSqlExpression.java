package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Code of the first character of the operand.
 */
public final class UnicodeSqlExpression extends UnarySqlExpression {

    UnicodeSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
