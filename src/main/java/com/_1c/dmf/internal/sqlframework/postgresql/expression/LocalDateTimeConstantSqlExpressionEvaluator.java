/*
 * Renders a date-time constant as a literal of PostgreSQL's timestamp type.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.LocalDateTimeConstantSqlExpression;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;

public class LocalDateTimeConstantSqlExpressionEvaluator
		implements ISqlExpressionEvaluator<LocalDateTimeConstantSqlExpression> {

	@Override
	public Class<LocalDateTimeConstantSqlExpression> evaluableType() {
		return LocalDateTimeConstantSqlExpression.class;
	}

	@Override
	public String evaluateSql(LocalDateTimeConstantSqlExpression expression, ISqlEvaluationContext context) {
		// The type is fixed to timestamp instead of being read from the expression, so the context
		// formats every value of this kind the same way.
		return context.evaluateConstantLiteral(expression.getValue(), PostgresqlTypes.timestamp());
	}

}
