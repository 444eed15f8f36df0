/*
 * Maps the maximum aggregate expression to the SQL MAX function; the unary base class evaluates
 * the operand and builds the call.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.MaxSqlExpression;

public class MaxSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<MaxSqlExpression>
{

    @Override
    public Class<MaxSqlExpression> evaluableType()
    {
        return MaxSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName()
    {
        return "MAX";
    }

}
