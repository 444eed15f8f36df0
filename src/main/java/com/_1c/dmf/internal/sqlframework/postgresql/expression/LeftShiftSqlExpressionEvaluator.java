/*
 * Renders bitwise left shift as the infix << through the binary operator base; for example, (1 <<
 * 3) equals 8.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.LeftShiftSqlExpression;

public class LeftShiftSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<LeftShiftSqlExpression> {

	public Class<LeftShiftSqlExpression> evaluableType() {
		return LeftShiftSqlExpression.class;
	}

	@Override
	protected String sqlOperator() {
		return "<<";
	}
}
