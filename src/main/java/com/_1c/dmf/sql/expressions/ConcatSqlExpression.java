/*
 * Node for string concatenation of two operands, which its binary operator superclass stores.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * String concatenation.
 */
public final class ConcatSqlExpression extends BinarySqlOperatorExpression {

    ConcatSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
