package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Repetition of the first argument (a string) the number of times given by the second one.
 */
public final class ReplicateSqlExpression extends BinarySqlExpression {

    ReplicateSqlExpression(SqlExpression first, SqlExpression second) {
        super(first, second);
    }
}
