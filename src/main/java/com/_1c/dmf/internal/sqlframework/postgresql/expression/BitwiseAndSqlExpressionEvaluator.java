/*
 * Renders bitwise AND as the infix & through the binary operator base, for example (flags & 4).
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.BitwiseAndSqlExpression;

public class BitwiseAndSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<BitwiseAndSqlExpression> {
	public Class<BitwiseAndSqlExpression> evaluableType() {
		return BitwiseAndSqlExpression.class;
	}

	@Override
	protected String sqlOperator() {
		return "&";
	}
}
