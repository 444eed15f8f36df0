/*
 * Renders ceiling expressions by giving the function name CEILING to the unary base class, which
 * builds the call text.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.CeilingSqlExpression;

public class CeilingSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<CeilingSqlExpression> {
	@Override
	public Class<CeilingSqlExpression> evaluableType() {
		return CeilingSqlExpression.class;
	}

	@Override
	protected String sqlFunctionName() {
		return "CEILING";
	}

}
