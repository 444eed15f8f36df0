/*
 * Renders a scalar subquery by evaluating the nested query through the context and wrapping the
 * result in parentheses.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.SubquerySqlExpression;
import com.google.common.collect.Iterables;

public class SubquerySqlExpressionEvaluator implements ISqlExpressionEvaluator<SubquerySqlExpression> {

    @Override
    public Class<SubquerySqlExpression> evaluableType() {
        return SubquerySqlExpression.class;
    }

    @Override
    public String evaluateSql(SubquerySqlExpression expression, ISqlEvaluationContext context) {
        // Iterables.getOnlyElement throws if evaluating the subquery yields zero or several SQL
        // strings, so exactly one statement is required.
        return "(" + Iterables.getOnlyElement(context.evaluate(expression.getSubquery())) + ")";
    }
}
