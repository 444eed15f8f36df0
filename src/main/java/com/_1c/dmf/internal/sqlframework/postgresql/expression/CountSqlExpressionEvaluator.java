/*
 * Renders a row count as COUNT(*) in every case. Neither the expression nor the context is read,
 * so nothing in the expression can change the output.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.CountSqlExpression;

public class CountSqlExpressionEvaluator implements ISqlExpressionEvaluator<CountSqlExpression> {

	@Override
	public Class<CountSqlExpression> evaluableType() {
		return CountSqlExpression.class;
	}

	@Override
	public String evaluateSql(CountSqlExpression expression, ISqlEvaluationContext context) {
		return "COUNT(*)";
	}
}
