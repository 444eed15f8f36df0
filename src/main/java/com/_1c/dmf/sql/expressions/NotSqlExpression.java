/*
 * Node for the logical negation of one operand, which the unary superclass holds.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Logical negation NOT.
 */
public final class NotSqlExpression extends UnarySqlExpression {

    NotSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
