/*
 * Maps the lowercase conversion node to LOWER, and the unary base class evaluates the operand and
 * wraps it in the call.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.ToLowerSqlExpression;

public class ToLowerSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<ToLowerSqlExpression> {

    @Override
    public Class<ToLowerSqlExpression> evaluableType() {
        return ToLowerSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName() {
        return "LOWER";
    }
}
