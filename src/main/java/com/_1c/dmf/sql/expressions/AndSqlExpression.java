/*
 * Infix AND of two non-null operands, checked by the base class.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Logical conjunction AND.
 */
public final class AndSqlExpression extends BinarySqlOperatorExpression {

    AndSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
