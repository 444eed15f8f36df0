/*
 * Maps the uppercase conversion node to UPPER, and the unary base class evaluates the operand and
 * wraps it in the call.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.ToUpperSqlExpression;

public class ToUpperSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<ToUpperSqlExpression> {

    @Override
    public Class<ToUpperSqlExpression> evaluableType() {
        return ToUpperSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName() {
        return "UPPER";
    }
}
