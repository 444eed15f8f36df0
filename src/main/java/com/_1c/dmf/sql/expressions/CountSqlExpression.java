/*
 * Leaf node for COUNT(*); it has no operands and carries no state.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * COUNT(*) aggregate function.
 */
public final class CountSqlExpression implements SqlExpression {

    CountSqlExpression() {
    }
}
