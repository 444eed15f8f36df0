/*
 * Renders left padding with PostgreSQL's lpad(string, length, fill), where all three arguments are
 * evaluated expressions. lpad also truncates a string longer than the length, so lpad('abc', 2,
 * '0') yields 'ab'.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.LeftPadSqlExpression;

public class LeftPadSqlExpressionEvaluator implements ISqlExpressionEvaluator<LeftPadSqlExpression> {
	@Override
	public Class<LeftPadSqlExpression> evaluableType() {
		return LeftPadSqlExpression.class;
	}

	@Override
	public String evaluateSql(LeftPadSqlExpression expression, ISqlEvaluationContext context) {
		return "lpad(" + context.evaluate(expression.getString()) + ", "
				+ context.evaluate(expression.getLength()) + ", " + context.evaluate(expression.getFill()) + ")";
	}
}
