/*
 * Renders an insert-and-delete string operation as a T-SQL STUFF call.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.StuffSqlExpression;

public class StuffSqlExpressionEvaluator implements ISqlExpressionEvaluator<StuffSqlExpression>
{

    @Override
    public Class<StuffSqlExpression> evaluableType()
    {
        return StuffSqlExpression.class;
    }

    @Override
    public String evaluateSql(StuffSqlExpression stuffSqlExpression, ISqlEvaluationContext context)
    {
        // Start and length are written as their plain string values, while the source and
        // replacement strings are evaluated through the context; this can give, for example,
        // STUFF(s, 2, 3, 'x').
        return "STUFF(" + context.evaluate(stuffSqlExpression.getString()) + ", " + stuffSqlExpression.getStart() + ", "
            + stuffSqlExpression.getLength() + ", " + context.evaluate(stuffSqlExpression.getToReplace()) + ")";
    }
}
