/*
 * Renders PostgreSQL TO_TIMESTAMP, which parses an evaluated expression according to a format
 * string.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.ToDateTimeSqlExpression;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;

public class ToDateTimeSqlExpressionEvaluator implements ISqlExpressionEvaluator<ToDateTimeSqlExpression> {

    @Override
    public Class<ToDateTimeSqlExpression> evaluableType() {
        return ToDateTimeSqlExpression.class;
    }

    @Override
    public String evaluateSql(ToDateTimeSqlExpression expression, ISqlEvaluationContext context) {
        // The value is evaluated as usual, and the format goes through evaluateConstantLiteral as
        // text. This gives TO_TIMESTAMP(value, format), with the value first as PostgreSQL
        // expects.
        return "TO_TIMESTAMP(" + context.evaluate(expression.getExpression())
                + ", " + context.evaluateConstantLiteral(expression.getFormat(), PostgresqlTypes.text()) + ")";
    }
}
