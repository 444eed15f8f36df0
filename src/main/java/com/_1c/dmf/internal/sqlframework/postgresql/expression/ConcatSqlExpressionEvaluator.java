/*
 * Renders string concatenation with PostgreSQL's || operator through the binary operator base, for
 * example (a || b).
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.ConcatSqlExpression;

public class ConcatSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<ConcatSqlExpression> {

	public Class<ConcatSqlExpression> evaluableType() {
		return ConcatSqlExpression.class;
	}

	@Override
	protected String sqlOperator() {
		return "||";
	}
}
