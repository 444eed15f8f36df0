/*
 * Renders a non-null test of a single operand as a parenthesised SQL IS NOT NULL predicate.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.NotNullSqlExpression;

public class NotNullSqlExpressionEvaluator implements ISqlExpressionEvaluator<NotNullSqlExpression>
{
    @Override
    public Class<NotNullSqlExpression> evaluableType()
    {
        return NotNullSqlExpression.class;
    }

    @Override
    public String evaluateSql(NotNullSqlExpression expression, ISqlEvaluationContext context)
    {
        // Wrapping the whole predicate in parentheses keeps it intact inside larger conditions;
        // operand x gives (x IS NOT NULL).
        return "(" + context.evaluate(expression.getOperand()) + " IS NOT NULL)";
    }
}
