/*
 * Renders the MAX aggregate by supplying its name to the unary evaluator base from the mssql
 * package, which builds the call text.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.MaxSqlExpression;

public class MaxSqlExpressionEvaluator
		extends com._1c.dmf.internal.sqlframework.mssql.expression.UnarySqlExpressionEvaluator<MaxSqlExpression> {
	public Class<MaxSqlExpression> evaluableType() {
		return MaxSqlExpression.class;
	}

	@Override
	protected String sqlFunctionName() {
		return "MAX";
	}
}
