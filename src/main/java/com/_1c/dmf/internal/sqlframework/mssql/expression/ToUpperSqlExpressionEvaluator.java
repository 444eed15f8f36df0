package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.ToUpperSqlExpression;

/**
 * Evaluator of {@link ToUpperSqlExpression} producing MS Sql Server specific query
 */
public class ToUpperSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<ToUpperSqlExpression>
{
    @Override
    public Class<ToUpperSqlExpression> evaluableType()
    {
        return ToUpperSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName()
    {
        return "UPPER";
    }
}
