/*
 * Renders greater-than as the infix > through the binary operator base, for example (a > b).
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.GtSqlExpression;

public class GtSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<GtSqlExpression> {
	public Class<GtSqlExpression> evaluableType() {
		return GtSqlExpression.class;
	}

	@Override
	protected String sqlOperator() {
		return ">";
	}
}
