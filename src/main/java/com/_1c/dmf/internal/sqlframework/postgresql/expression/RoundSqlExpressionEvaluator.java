/*
 * Maps the rounding expression node to PostgreSQL ROUND, and the binary function base class
 * renders both arguments into the call.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.RoundSqlExpression;

public class RoundSqlExpressionEvaluator extends BinarySqlExpressionEvaluator<RoundSqlExpression> {

    @Override
    public Class<RoundSqlExpression> evaluableType() {
        return RoundSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName() {
        return "ROUND";
    }
}
