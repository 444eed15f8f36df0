/*
 * Renders a substring search with PostgreSQL's POSITION(sub in str), with the substring argument
 * first. It returns a 1-based position, or 0 when the substring is absent.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.IndexOfSqlExpression;

public class IndexOfSqlExpressionEvaluator implements ISqlExpressionEvaluator<IndexOfSqlExpression> {
	@Override
	public Class<IndexOfSqlExpression> evaluableType() {
		return IndexOfSqlExpression.class;
	}

	@Override
	public String evaluateSql(IndexOfSqlExpression expression, ISqlEvaluationContext context) {
		return "POSITION(" + context.evaluate(expression.getSubString()) + " in "
				+ context.evaluate(expression.getString()) + ")";
	}
}
