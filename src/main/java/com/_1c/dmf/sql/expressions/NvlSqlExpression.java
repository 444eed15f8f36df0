package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * NVL function: the first argument if it is not NULL, otherwise the second one.
 */
public final class NvlSqlExpression extends BinarySqlExpression {

    NvlSqlExpression(SqlExpression first, SqlExpression second) {
        super(first, second);
    }
}
