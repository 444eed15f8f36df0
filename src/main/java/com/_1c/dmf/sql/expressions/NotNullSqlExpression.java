/*
 * Node testing that its single operand is not NULL; the unary superclass stores the operand.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * IS NOT NULL predicate.
 */
public final class NotNullSqlExpression extends UnarySqlExpression {

    NotNullSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
