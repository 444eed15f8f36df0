/*
 * Renders less-than as the infix < through the binary operator base, for example (a < b).
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.LtSqlExpression;

public class LtSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<LtSqlExpression> {
	public Class<LtSqlExpression> evaluableType() {
		return LtSqlExpression.class;
	}

	@Override
	protected String sqlOperator() {
		return "<";
	}
}
