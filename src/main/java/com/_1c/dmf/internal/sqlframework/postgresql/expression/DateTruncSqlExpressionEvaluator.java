/*
 * Renders truncation of a date-time value with DATE_TRUNC, passing the unit name from DatesHelper
 * as a quoted lowercase string. For example, MONTH_OF_YEAR on c gives DATE_TRUNC('month', c), and
 * unsupported precisions throw in DatesHelper.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.DateTruncSqlExpression;

public class DateTruncSqlExpressionEvaluator implements ISqlExpressionEvaluator<DateTruncSqlExpression> {

	public Class<DateTruncSqlExpression> evaluableType() {
		return DateTruncSqlExpression.class;
	}

	@Override
	public String evaluateSql(DateTruncSqlExpression expression, ISqlEvaluationContext context) {
		return "DATE_TRUNC('" + DatesHelper.getSqlDatePartName(expression, expression.getPrecision()) + "', " +
				context.evaluate(expression.getExpression()) + ")";
	}

}
