/*
 * Maps the left-trim expression to the SQL LTRIM function; the unary base class evaluates the
 * single operand and wraps it in the call.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.LeftTrimSqlExpression;

public class LeftTrimSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<LeftTrimSqlExpression>
{
    @Override
    public Class<LeftTrimSqlExpression> evaluableType()
    {
        return LeftTrimSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName()
    {
        return "LTRIM";
    }
}
