/*
 * Renders a membership test as a parenthesised SQL IN list, evaluating the tested expression first
 * and then each listed expression through the context.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.InSqlExpression;
import com.google.common.base.Joiner;

import java.util.stream.Collectors;

public class InSqlExpressionEvaluator implements ISqlExpressionEvaluator<InSqlExpression>
{
    @Override
    public Class<InSqlExpression> evaluableType()
    {
        return InSqlExpression.class;
    }

    @Override
    public String evaluateSql(InSqlExpression expression, ISqlEvaluationContext context)
    {
        StringBuilder builder = new StringBuilder();

        builder.append("(");
        builder.append(context.evaluate(expression.getTestExpression()));
        builder.append(" IN (");

        // List items are evaluated in their stored order and joined with commas. Testing a against
        // 1 and 2 gives (a IN (1, 2)), and an empty list gives (a IN ()).
        String collection = Joiner.on(", ")
            .join(expression.getExpressions().stream().map(context::evaluate).collect(Collectors.toList()));

        builder.append(collection);
        builder.append("))");

        return builder.toString();
    }
}
