/*
 * Renders a cast in PostgreSQL's postfix :: form, with the type text produced by the context.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.CastSqlExpression;

public class CastSqlExpressionEvaluator implements ISqlExpressionEvaluator<CastSqlExpression> {
	@Override
	public Class<CastSqlExpression> evaluableType() {
		return CastSqlExpression.class;
	}

	@Override
	public String evaluateSql(CastSqlExpression expression, ISqlEvaluationContext context) {
		// The operand is parenthesised because :: binds tighter than other operators, so a + b
		// becomes (a + b):: followed by the type, instead of casting only b.
		return "(" + context.evaluate(expression.getExpression()) + ")::"
				+ context.evaluateTypeDefinition(expression.getDataType());
	}
}
