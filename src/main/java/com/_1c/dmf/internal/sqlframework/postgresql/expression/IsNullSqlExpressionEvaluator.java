/*
 * Renders a null test as (x IS NULL); the outer parentheses let the result sit inside operator
 * expressions without depending on precedence.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.IsNullSqlExpression;

public class IsNullSqlExpressionEvaluator implements ISqlExpressionEvaluator<IsNullSqlExpression> {
	public Class<IsNullSqlExpression> evaluableType() {
		return IsNullSqlExpression.class;
	}

	@Override
	public String evaluateSql(IsNullSqlExpression expression, ISqlEvaluationContext context) {
		return "(" + context.evaluate(expression.getOperand()) + " IS NULL)";
	}
}
