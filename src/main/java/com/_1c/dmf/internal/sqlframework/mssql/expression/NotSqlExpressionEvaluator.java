/*
 * Renders logical negation of one operand as a parenthesised SQL NOT.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.NotSqlExpression;

public class NotSqlExpressionEvaluator implements ISqlExpressionEvaluator<NotSqlExpression>
{
    @Override
    public Class<NotSqlExpression> evaluableType()
    {
        return NotSqlExpression.class;
    }

    @Override
    public String evaluateSql(NotSqlExpression expression, ISqlEvaluationContext context)
    {
        // The outer parentheses bind NOT to this operand alone when the result is combined with
        // other operators; operand x gives (NOT x).
        return "(NOT " + context.evaluate(expression.getOperand()) + ")";
    }
}
