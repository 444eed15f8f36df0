/*
 * Renders a PostgreSQL regular-expression match with the ~ operator, testing an evaluated
 * expression against a pattern.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.RegExpMatchSqlExpression;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;

public class RegExpMatchSqlExpressionEvaluator implements ISqlExpressionEvaluator<RegExpMatchSqlExpression> {

    @Override
    public Class<RegExpMatchSqlExpression> evaluableType() {
        return RegExpMatchSqlExpression.class;
    }

    @Override
    public String evaluateSql(RegExpMatchSqlExpression expression, ISqlEvaluationContext context) {
        // The pattern is not evaluated as an expression: evaluateConstantLiteral renders it as a
        // text constant. It goes on the right of ~, which gives (expr ~ pattern).
        return "(" + context.evaluate(expression.getExpression()) + " ~ "
                + context.evaluateConstantLiteral(expression.getRegExp(), PostgresqlTypes.text()) + ")";
    }
}
