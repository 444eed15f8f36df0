/*
 * Node for an equality comparison of two operands, which the binary operator superclass stores.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Equality comparison.
 */
public final class EqSqlExpression extends BinarySqlOperatorExpression {

    EqSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
