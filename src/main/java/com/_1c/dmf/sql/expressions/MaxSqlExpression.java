/*
 * Node for the MAX aggregate over a single operand stored by the unary superclass.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * MAX aggregate function.
 */
public final class MaxSqlExpression extends UnarySqlExpression {

    MaxSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
