/*
 * Renders division as the infix / through the binary operator base; when both operands are
 * integers, PostgreSQL performs integer division.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.DivideSqlExpression;

public class DivideSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<DivideSqlExpression> {

	public Class<DivideSqlExpression> evaluableType() {
		return DivideSqlExpression.class;
	}

	@Override
	protected String sqlOperator() {
		return "/";
	}
}
