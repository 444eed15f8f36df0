/*
 * Maps ChronoField values to T-SQL datepart names for the date evaluators, and rejects fields
 * outside the map with UnsupportedEvaluableException.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.SqlExpression;
import com.google.common.collect.ImmutableMap;

import java.time.temporal.ChronoField;

public final class DatesHelper
{
  private DatesHelper()
  {
  }

  /**
   * Eight fields are mapped: DAY_OF_YEAR becomes "dayofyear", while fields such as DAY_OF_WEEK or
   * NANO_OF_SECOND have no entry and are rejected.
   */
  private static final ImmutableMap<ChronoField, String> partNames =
      ImmutableMap.<ChronoField, String>builder().put(ChronoField.MILLI_OF_SECOND, "millisecond")
          .put(ChronoField.SECOND_OF_MINUTE, "second").put(ChronoField.MINUTE_OF_HOUR, "minute")
          .put(ChronoField.HOUR_OF_DAY, "hour").put(ChronoField.DAY_OF_MONTH, "day").put(ChronoField.DAY_OF_YEAR, "dayofyear")
          .put(ChronoField.MONTH_OF_YEAR, "month"). put(ChronoField.YEAR, "year").build();

  /**
   * Возвращает имя поля даты в виде строки для использования в SQL для MS SQL Server.
   */
  public static String getSqlDatePartName(SqlExpression expression, ChronoField part)
  {
    // The expression argument serves only to attach the failing node to the exception, together
    // with a message naming the part.
    if (!partNames.containsKey(part))
    {
      throw new UnsupportedEvaluableException(IMessagesList.Messages.unsupported_part(part), expression);
    }
    return partNames.get(part);
  }
}
