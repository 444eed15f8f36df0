/*
 * Maps the multiplication expression to the SQL "*" operator; the binary-operator base class
 * evaluates both operands and lays out the result.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.MultiplySqlExpression;

public class MultiplySqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<MultiplySqlExpression>
{
    @Override
    public Class<MultiplySqlExpression> evaluableType()
    {
        return MultiplySqlExpression.class;
    }

    @Override
    protected String sqlOperator()
    {
        return "*";
    }
}
