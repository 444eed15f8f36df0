/*
 * Renders LTRIM with a single evaluated operand. With no character list, PostgreSQL removes only
 * leading spaces, so '  ab ' becomes 'ab '.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.LeftTrimSqlExpression;

public class LeftTrimSqlExpressionEvaluator implements ISqlExpressionEvaluator<LeftTrimSqlExpression> {
	@Override
	public Class<LeftTrimSqlExpression> evaluableType() {
		return LeftTrimSqlExpression.class;
	}

	@Override
	public String evaluateSql(LeftTrimSqlExpression expression, ISqlEvaluationContext context) {
		return "LTRIM(" + context.evaluate(expression.getOperand()) + ")";
	}
}
