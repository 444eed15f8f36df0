package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Truncation of the first argument to the number of decimal places given by the second one.
 */
public final class TruncateSqlExpression extends BinarySqlExpression {

    TruncateSqlExpression(SqlExpression first, SqlExpression second) {
        super(first, second);
    }
}
