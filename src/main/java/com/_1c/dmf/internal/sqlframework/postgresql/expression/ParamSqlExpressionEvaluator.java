/*
 * Looks up a named parameter in the evaluation context and renders its value as SQL.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.ParamSqlExpression;

public class ParamSqlExpressionEvaluator implements ISqlExpressionEvaluator<ParamSqlExpression> {

    @Override
    public Class<ParamSqlExpression> evaluableType() {
        return ParamSqlExpression.class;
    }

    @Override
    public String evaluateSql(ParamSqlExpression expression, ISqlEvaluationContext context) {
        // The looked-up value is passed back to context.evaluate, so the evaluator for its own
        // type renders it instead of it being inserted as text.
        return context.evaluate(context.getParamValue(expression.getParamName()));
    }
}
