/*
 * Renders PostgreSQL OVERLAY to replace part of a string with another string.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.StuffSqlExpression;

public class StuffSqlExpressionEvaluator implements ISqlExpressionEvaluator<StuffSqlExpression> {

    @Override
    public Class<StuffSqlExpression> evaluableType() {
        return StuffSqlExpression.class;
    }

    @Override
    public String evaluateSql(StuffSqlExpression expression, ISqlEvaluationContext context) {
        // Only the string and the replacement go through the context, while start and length are
        // appended in their string form; for example, start 2 and length 3 give OVERLAY(s placing
        // r from 2 for 3).
        return "OVERLAY("
                + context.evaluate(expression.getString())
                + " placing " + context.evaluate(expression.getToReplace())
                + " from " + expression.getStart()
                + " for " + expression.getLength() + ")";
    }
}
