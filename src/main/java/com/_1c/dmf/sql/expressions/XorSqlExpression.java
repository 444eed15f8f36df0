/*
 * Exclusive OR node that passes both operands to the BinarySqlOperatorExpression constructor and
 * adds no state of its own.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Exclusive OR.
 */
public final class XorSqlExpression extends BinarySqlOperatorExpression {

    XorSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
