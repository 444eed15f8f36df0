/*
 * Builds a SQL CASE expression from its parts, evaluating each sub-expression through the context
 * in the order it appears in the output.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.CaseSqlExpression;

public class CaseSqlExpressionEvaluator implements ISqlExpressionEvaluator<CaseSqlExpression> {

	@Override
	public Class<CaseSqlExpression> evaluableType() {
		return CaseSqlExpression.class;
	}

	@Override
	public String evaluateSql(CaseSqlExpression expression, ISqlEvaluationContext context) {
		StringBuilder sb = new StringBuilder("CASE");

		// With an input expression the result is a simple CASE that compares that value against
		// each WHEN; without one, each WHEN holds its own condition.
		if (expression.getInputExpression() != null) {
			sb.append(" " + context.evaluate(expression.getInputExpression()));
		}

		// Branches are appended in list order; with no input, one branch and an else, the result
		// is CASE WHEN (a = b) THEN 1 ELSE 0 END.
		for (CaseSqlExpression.When when : expression.getWhens()) {
			sb.append(" WHEN " + context.evaluate(when.getBooleanExpression()) + " THEN "
					+ context.evaluate(when.getResultExpression()));
		}

		if (expression.getElseResultExpression() != null) {
			sb.append(" ELSE " + context.evaluate(expression.getElseResultExpression()));
		}

		sb.append(" END");

		return sb.toString();
	}

}
