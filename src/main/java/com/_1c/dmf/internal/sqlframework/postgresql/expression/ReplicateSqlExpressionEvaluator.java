/*
 * Renders string repetition with PostgreSQL REPEAT and evaluates both operands through the
 * context.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.ReplicateSqlExpression;

public class ReplicateSqlExpressionEvaluator implements ISqlExpressionEvaluator<ReplicateSqlExpression> {

    @Override
    public Class<ReplicateSqlExpression> evaluableType() {
        return ReplicateSqlExpression.class;
    }

    @Override
    public String evaluateSql(ReplicateSqlExpression expression, ISqlEvaluationContext context) {
        // The first operand is the text and the second is the repeat count, which matches
        // REPEAT(text, count); swapping them would build a different call.
        return "REPEAT(" + context.evaluate(expression.getFirst())
                + ", " + context.evaluate(expression.getSecond()) + ")";
    }
}
