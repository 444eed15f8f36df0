/*
 * Passes a raw SQL fragment through unchanged and never calls the evaluation context.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.RawSqlExpression;

public class RawSqlExpressionEvaluator implements ISqlExpressionEvaluator<RawSqlExpression> {

    @Override
    public Class<RawSqlExpression> evaluableType() {
        return RawSqlExpression.class;
    }

    @Override
    public String evaluateSql(RawSqlExpression expression, ISqlEvaluationContext context) {
        // The text gets no parentheses or escaping, so the fragment must already be valid SQL
        // where it is placed.
        return expression.getRawSql();
    }
}
