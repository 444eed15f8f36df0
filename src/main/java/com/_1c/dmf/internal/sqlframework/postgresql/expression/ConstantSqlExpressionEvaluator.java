/*
 * Renders a constant as a literal whose text the context produces from the constant's value and
 * type.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.ConstantSqlExpression;

public class ConstantSqlExpressionEvaluator implements ISqlExpressionEvaluator<ConstantSqlExpression> {

	public Class<ConstantSqlExpression> evaluableType() {
		return ConstantSqlExpression.class;
	}

	@Override
	public String evaluateSql(ConstantSqlExpression expression, ISqlEvaluationContext context) {
		// A missing type marks the SQL NULL constant here: the value is then not read at all, and
		// the context's null literal is returned.
		if (expression.getType() == null) {
			return context.getNullLiteral();
		} else {
			return context.evaluateConstantLiteral(expression.getValue(), expression.getType());
		}
	}

}
