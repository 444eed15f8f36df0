/*
 * Maps the sign expression to the SQL SIGN function; the unary base class evaluates the operand
 * and builds the call.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.SignSqlExpression;

public class SignSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<SignSqlExpression>
{
    @Override
    public Class<SignSqlExpression> evaluableType()
    {
        return SignSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName()
    {
        return "SIGN";
    }
}
