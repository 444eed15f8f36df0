/*
 * Renders RTRIM around the single evaluated operand, which removes trailing characters, spaces by
 * PostgreSQL's default.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.RightTrimSqlExpression;

public class RightTrimSqlExpressionEvaluator implements ISqlExpressionEvaluator<RightTrimSqlExpression> {

    @Override
    public Class<RightTrimSqlExpression> evaluableType() {
        return RightTrimSqlExpression.class;
    }

    @Override
    public String evaluateSql(RightTrimSqlExpression expression, ISqlEvaluationContext context) {
        // Only the operand is passed, so RTRIM gets no explicit set of characters to trim.
        return "RTRIM(" + context.evaluate(expression.getOperand()) + ")";
    }
}
