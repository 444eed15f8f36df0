/*
 * Maps the less-than expression to the SQL "<" operator; the binary-operator base class evaluates
 * the operands and lays out the result.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.LtSqlExpression;

public class LtSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<LtSqlExpression>
{
    @Override
    public Class<LtSqlExpression> evaluableType()
    {
        return LtSqlExpression.class;
    }

    @Override
    protected String sqlOperator()
    {
        return "<";
    }
}
