/*
 * Maps the repeat expression to the T-SQL REPLICATE function; the two-argument base class
 * evaluates both operands and builds the call.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.ReplicateSqlExpression;

public class ReplicateSqlExpressionEvaluator extends BinarySqlExpressionEvaluator<ReplicateSqlExpression>
{
    @Override
    public Class<ReplicateSqlExpression> evaluableType()
    {
        return ReplicateSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName()
    {
        return "REPLICATE";
    }
}
