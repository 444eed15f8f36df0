/*
 * Renders PostgreSQL SUBSTR from a source expression, a start position and a length, and each one
 * is evaluated through the context.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.SubstringSqlExpression;

public class SubstringSqlExpressionEvaluator implements ISqlExpressionEvaluator<SubstringSqlExpression> {

    @Override
    public Class<SubstringSqlExpression> evaluableType() {
        return SubstringSqlExpression.class;
    }

    @Override
    public String evaluateSql(SubstringSqlExpression expression, ISqlEvaluationContext context) {
        // The three parts are evaluated into locals and then joined in the order source, start,
        // length; for example, s, 2 and 3 give SUBSTR(s, 2, 3), and PostgreSQL counts positions
        // from 1.
        String expr = context.evaluate(expression.getExpression());
        String start = context.evaluate(expression.getStart());
        String length = context.evaluate(expression.getLength());

        return "SUBSTR(" + expr + ", " + start + ", " + length + ")";
    }
}
