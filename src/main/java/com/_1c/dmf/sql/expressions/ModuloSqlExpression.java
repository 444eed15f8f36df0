/*
 * Node for the remainder of left divided by right, with operands held by the binary superclass.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Remainder of division.
 */
public final class ModuloSqlExpression extends BinarySqlOperatorExpression {

    ModuloSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
