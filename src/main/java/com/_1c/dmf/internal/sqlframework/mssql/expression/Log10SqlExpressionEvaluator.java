/*
 * Maps the base-10 logarithm expression to the SQL LOG10 function; the unary base class evaluates
 * the operand and builds the call.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.Log10SqlExpression;

public class Log10SqlExpressionEvaluator extends UnarySqlExpressionEvaluator<Log10SqlExpression>
{

    @Override
    public Class<Log10SqlExpression> evaluableType()
    {
        return Log10SqlExpression.class;
    }

    @Override
    protected String sqlFunctionName()
    {
        return "LOG10";
    }
}
