package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Rounding of the first argument to the number of decimal places given by the second one.
 */
public final class RoundSqlExpression extends BinarySqlExpression {

    RoundSqlExpression(SqlExpression first, SqlExpression second) {
        super(first, second);
    }
}
