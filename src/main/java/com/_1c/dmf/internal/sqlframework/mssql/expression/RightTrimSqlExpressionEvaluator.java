/*
 * Maps the right-trim expression to the SQL RTRIM function; the unary base class evaluates the
 * single operand and wraps it in the call.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.RightTrimSqlExpression;

public class RightTrimSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<RightTrimSqlExpression>
{
    @Override
    public Class<RightTrimSqlExpression> evaluableType()
    {
        return RightTrimSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName()
    {
        return "RTRIM";
    }

}
