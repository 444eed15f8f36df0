/*
 * Renders a PostgreSQL REPLACE call from three sub-expressions, and each one is evaluated through
 * the context.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.ReplaceSqlExpression;

public class ReplaceSqlExpressionEvaluator implements ISqlExpressionEvaluator<ReplaceSqlExpression> {

    @Override
    public Class<ReplaceSqlExpression> evaluableType() {
        return ReplaceSqlExpression.class;
    }

    @Override
    public String evaluateSql(ReplaceSqlExpression expression, ISqlEvaluationContext context) {
        // The arguments go in the order string, pattern, replacement, which matches
        // REPLACE(source, from, to); for example, s, p and r give REPLACE(s, p, r).
        return "REPLACE(" + context.evaluate(expression.getString())
                + ", " + context.evaluate(expression.getPattern())
                + ", " + context.evaluate(expression.getStringToReplace()) + ")";
    }
}
