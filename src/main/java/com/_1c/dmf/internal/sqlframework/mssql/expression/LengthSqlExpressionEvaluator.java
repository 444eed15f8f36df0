/*
 * Maps the length expression to the SQL LEN function, leaving operand evaluation and the call
 * layout to the unary base class.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.LengthSqlExpression;

public class LengthSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<LengthSqlExpression>
{
    @Override
    public Class<LengthSqlExpression> evaluableType()
    {
        return LengthSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName()
    {
        return "LEN";
    }
}
