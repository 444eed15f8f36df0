/*
 * Renders DATETIMEFROMPARTS from seven evaluated parts: year, month, day, hours, minutes, seconds
 * and milliseconds. A nonzero injected year offset is added to the year as an integer literal
 * formatted by the context.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.YearOffset;
import com._1c.dmf.sql.expressions.DateTimeFromPartsSqlExpression;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;

import javax.inject.Inject;

/**
 * Вычисление выражения SQL с типом {@link DateTimeFromPartsSqlExpression}.
 */
public class DateTimeFromPartsSqlExpressionEvaluator implements ISqlExpressionEvaluator<DateTimeFromPartsSqlExpression>
{
  /**
   * Years added to the year argument; at zero the year is passed unchanged.
   */
  private final int yearOffset;

  @Inject
  public DateTimeFromPartsSqlExpressionEvaluator(@YearOffset int yearOffset)
  {
    this.yearOffset = yearOffset;
  }

  @Override
  public Class<DateTimeFromPartsSqlExpression> evaluableType()
  {
    return DateTimeFromPartsSqlExpression.class;
  }

  @Override
  public String evaluateSql(DateTimeFromPartsSqlExpression expression, ISqlEvaluationContext context)
  {
    String year = context.evaluate(expression.getYear());
    // With offset 2000 and year y the first argument becomes "y + " followed by the context's
    // integer literal for 2000.
    if (yearOffset != 0)
    {
      year += " + " + context.evaluateConstantLiteral(yearOffset, MsSqlTypes.integer());
    }
    // Argument order follows the T-SQL signature, with milliseconds as the seventh and last
    // argument.
    return String.format("DATETIMEFROMPARTS(%s, %s, %s, %s, %s, %s, %s)", year, context.evaluate(expression.getMonth()),
        context.evaluate(expression.getDay()), context.evaluate(expression.getHours()), context.evaluate(expression.getMinutes()),
        context.evaluate(expression.getSeconds()), context.evaluate(expression.getMilliseconds()));
  }
}
