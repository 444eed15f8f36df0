package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.XorSqlExpression;

/**
 * Evaluator of {@link XorSqlExpression} producing MS Sql Server specific query
 */
public class XorSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<XorSqlExpression>
{
    @Override
    public Class<XorSqlExpression> evaluableType()
    {
        return XorSqlExpression.class;
    }

    @Override
    protected String sqlOperator()
    {
        return "^";
    }
}
