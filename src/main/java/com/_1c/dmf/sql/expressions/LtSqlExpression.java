/*
 * Node for a less-than comparison of left against right, held by the binary operator superclass.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Less-than comparison.
 */
public final class LtSqlExpression extends BinarySqlOperatorExpression {

    LtSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
