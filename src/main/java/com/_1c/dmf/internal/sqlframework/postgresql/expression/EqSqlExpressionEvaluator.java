/*
 * Renders equality as the infix = through the binary operator base, for example (a = b).
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.EqSqlExpression;

public class EqSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<EqSqlExpression> {
	public Class<EqSqlExpression> evaluableType() {
		return EqSqlExpression.class;
	}

	@Override
	protected String sqlOperator() {
		return "=";
	}
}
