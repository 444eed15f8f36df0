/*
 * Renders a search for a substring's position as a T-SQL CHARINDEX call.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.IndexOfSqlExpression;

public class IndexOfSqlExpressionEvaluator implements ISqlExpressionEvaluator<IndexOfSqlExpression>
{
    @Override
    public Class<IndexOfSqlExpression> evaluableType()
    {
        return IndexOfSqlExpression.class;
    }

    @Override
    public String evaluateSql(IndexOfSqlExpression expression, ISqlEvaluationContext context)
    {
        // The substring is placed first and the searched string second, matching CHARINDEX's
        // argument order, so searching s for 'ab' gives CHARINDEX('ab', s).
        return "CHARINDEX(" + context.evaluate(expression.getSubString()) + ", " + context.evaluate(expression.getString())
            + ")";
    }
}
