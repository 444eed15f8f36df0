/*
 * Node for a greater-than comparison of left against right, held by the binary operator
 * superclass.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Greater-than comparison.
 */
public final class GtSqlExpression extends BinarySqlOperatorExpression {

    GtSqlExpression(SqlExpression left, SqlExpression right) {
        super(left, right);
    }
}
