/*
 * Renders logical AND by giving the operator AND to the binary operator base, giving text such as
 * ((a = 1) AND (b = 2)).
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.AndSqlExpression;

public class AndSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<AndSqlExpression> {
	public Class<AndSqlExpression> evaluableType() {
		return AndSqlExpression.class;
	}

	@Override
	protected String sqlOperator() {
		return "AND";
	}
}
