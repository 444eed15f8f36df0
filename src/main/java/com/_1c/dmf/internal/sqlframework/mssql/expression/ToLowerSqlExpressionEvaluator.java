package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.ToLowerSqlExpression;

/**
 * Evaluator of {@link ToLowerSqlExpression} producing MS Sql Server specific query
 */
public class ToLowerSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<ToLowerSqlExpression>
{
    @Override
    public Class<ToLowerSqlExpression> evaluableType()
    {
        return ToLowerSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName()
    {
        return "LOWER";
    }
}
