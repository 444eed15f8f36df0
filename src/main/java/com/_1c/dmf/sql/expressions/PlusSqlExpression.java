/*
 * Node for the addition of two operands, which the binary operator superclass stores.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Addition.
 */
public final class PlusSqlExpression extends BinarySqlOperatorExpression {

    PlusSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
