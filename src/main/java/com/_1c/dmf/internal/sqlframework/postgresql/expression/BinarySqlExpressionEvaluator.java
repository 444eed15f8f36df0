/*
 * Base for two-operand expressions written as a function call. It evaluates each operand through
 * the context, first then second, and joins them as NAME(first, second), for example NAME(a, 10).
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.BinarySqlExpression;

public abstract class BinarySqlExpressionEvaluator<T extends BinarySqlExpression> implements ISqlExpressionEvaluator<T> {

	@Override
	public String evaluateSql(T expression, ISqlEvaluationContext context) {
		String first = context.evaluate(expression.getFirst());
		String second = context.evaluate(expression.getSecond());
		return sqlFunctionName() + "(" + first + ", " + second + ")";
	}

	/**
	 * Supplies the SQL function name placed before the operand pair; subclasses must also provide
	 * evaluableType, because this class does not.
	 */
	protected abstract String sqlFunctionName();
}
