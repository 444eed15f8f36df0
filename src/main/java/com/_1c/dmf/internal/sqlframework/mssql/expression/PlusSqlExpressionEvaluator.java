/*
 * Maps the addition expression to the SQL "+" operator; the binary-operator base class evaluates
 * both operands and lays out the result.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.PlusSqlExpression;

public class PlusSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<PlusSqlExpression>
{
    @Override
    public Class<PlusSqlExpression> evaluableType()
    {
        return PlusSqlExpression.class;
    }

    @Override
    protected String sqlOperator()
    {
        return "+";
    }
}
