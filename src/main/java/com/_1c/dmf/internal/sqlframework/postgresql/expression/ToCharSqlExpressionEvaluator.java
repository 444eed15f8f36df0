/*
 * Renders PostgreSQL TO_CHAR, which formats an evaluated expression using a format string.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.ToCharSqlExpression;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;

public class ToCharSqlExpressionEvaluator implements ISqlExpressionEvaluator<ToCharSqlExpression> {

    @Override
    public Class<ToCharSqlExpression> evaluableType() {
        return ToCharSqlExpression.class;
    }

    @Override
    public String evaluateSql(ToCharSqlExpression expression, ISqlEvaluationContext context) {
        // The format is not evaluated as an expression: evaluateConstantLiteral renders it as a
        // text constant, so only the value side can be any expression.
        return "TO_CHAR(" + context.evaluate(expression.getExpression())
                + ", " + context.evaluateConstantLiteral(expression.getFormat(), PostgresqlTypes.text()) + ")";
    }
}
