/*
 * Node testing whether its single operand is NULL; the unary superclass holds the operand.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * IS NULL predicate.
 */
public final class IsNullSqlExpression extends UnarySqlExpression {

    IsNullSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
