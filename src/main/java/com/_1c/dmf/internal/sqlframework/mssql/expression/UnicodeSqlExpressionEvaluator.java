package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.UnicodeSqlExpression;

/**
 * Evaluator of {@link UnicodeSqlExpression} producing MS Sql Server specific query
 */
public class UnicodeSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<UnicodeSqlExpression>
{
    @Override
    public Class<UnicodeSqlExpression> evaluableType()
    {
        return UnicodeSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName()
    {
        return "UNICODE";
    }
}
