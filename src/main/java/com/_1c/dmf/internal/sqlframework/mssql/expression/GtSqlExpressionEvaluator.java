/*
 * Maps the greater-than expression to the SQL ">" operator; the binary-operator base class
 * evaluates the operands and lays out the result.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.GtSqlExpression;

public class GtSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<GtSqlExpression>
{
    @Override
    public Class<GtSqlExpression> evaluableType()
    {
        return GtSqlExpression.class;
    }

    @Override
    protected String sqlOperator()
    {
        return ">";
    }
}
