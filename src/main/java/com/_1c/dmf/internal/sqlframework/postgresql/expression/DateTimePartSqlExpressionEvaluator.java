/*
 * Renders the extraction of one date-time field as an integer using EXTRACT, with the field name
 * taken from DatesHelper in upper case. Unsupported fields throw in DatesHelper before any SQL is
 * built.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.DateTimePartSqlExpression;
import com.google.common.collect.ImmutableSet;

import java.time.temporal.ChronoField;

public class DateTimePartSqlExpressionEvaluator implements ISqlExpressionEvaluator<DateTimePartSqlExpression> {

	public Class<DateTimePartSqlExpression> evaluableType() {
		return DateTimePartSqlExpression.class;
	}

	@Override
	public String evaluateSql(DateTimePartSqlExpression expression, ISqlEvaluationContext context) {

		String result = "EXTRACT("
				+ DatesHelper.getSqlDatePartName(expression, expression.getPart()).toUpperCase()
				+ " FROM " + context.evaluate(expression.getExpression()) +  ")";
		if (ImmutableSet.of(ChronoField.SECOND_OF_MINUTE, ChronoField.MILLI_OF_SECOND).contains(expression.getPart())) {
			// EXTRACT возвращает дробное значение секунд, а тут хочется целое.
			result = "TRUNC(" + result + ")";
		}

		// The cast makes every part an integer; for example, YEAR of column c gives EXTRACT(YEAR
		// FROM c)::INT.
		result = result + "::INT";

		// PostgreSQL's milliseconds field includes the whole seconds, so 12.345 s yields 12345 and
		// the modulo keeps 345.
		if (expression.getPart().equals(ChronoField.MILLI_OF_SECOND)) {
			return "(" + result + " % 1000)";
		} else {
			return result;
		}
	}
}
