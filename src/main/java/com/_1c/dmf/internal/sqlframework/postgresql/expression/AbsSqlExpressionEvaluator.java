/*
 * Renders absolute-value expressions by giving the name ABS to the unary base class, which builds
 * the call text.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.AbsSqlExpression;

public class AbsSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<AbsSqlExpression> {
	public Class<AbsSqlExpression> evaluableType() {
		return AbsSqlExpression.class;
	}

	@Override
	protected String sqlFunctionName() {
		return "ABS";
	}
}
