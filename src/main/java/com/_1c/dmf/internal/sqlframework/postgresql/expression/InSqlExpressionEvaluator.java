/*
 * Renders membership tests as (x IN (e1, e2, ...)), evaluating the tested expression first and
 * then each candidate through the context.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.InSqlExpression;
import com.google.common.base.Joiner;

import java.util.stream.Collectors;

public class InSqlExpressionEvaluator implements ISqlExpressionEvaluator<InSqlExpression> {
	public Class<InSqlExpression> evaluableType() {
		return InSqlExpression.class;
	}

	@Override
	public String evaluateSql(InSqlExpression expression, ISqlEvaluationContext context) {
		// Candidates keep their list order and are joined with a comma and a space; an empty list
		// yields empty inner parentheses.
		return "("
				+ context.evaluate(expression.getTestExpression())
				+ " IN ("
				+ Joiner.on(", ").join(
						expression.getExpressions().stream().map(context::evaluate).collect(Collectors.toList()))
				+ ")" + ")";
	}
}
