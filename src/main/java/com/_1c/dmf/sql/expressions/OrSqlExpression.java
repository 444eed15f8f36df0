/*
 * Node for the logical OR of two operands, which the binary operator superclass stores.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Logical disjunction OR.
 */
public final class OrSqlExpression extends BinarySqlOperatorExpression {

    OrSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
