/*
 * Renders a TruncateSqlExpression as a call to SQL Server's ROUND with a third argument of 1,
 * which truncates instead of rounding.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.TruncateSqlExpression;

/**
 * Evaluator of {@link TruncateSqlExpression} producing MS Sql Server specific query
 */
public class TruncateSqlExpressionEvaluator implements ISqlExpressionEvaluator<TruncateSqlExpression>
{
    @Override
    public Class<TruncateSqlExpression> evaluableType()
    {
        return TruncateSqlExpression.class;
    }

    @Override
    public String evaluateSql(TruncateSqlExpression expression, ISqlEvaluationContext context)
    {
        String expr = context.evaluate(expression.getFirst());
        String length = context.evaluate(expression.getSecond());
        // For example, value 3.789 with length 2 becomes ROUND(3.789, 2, 1), which yields 3.78
        // rather than 3.79.
        return "ROUND(" + expr + ", " + length + ", 1)";
    }
}
