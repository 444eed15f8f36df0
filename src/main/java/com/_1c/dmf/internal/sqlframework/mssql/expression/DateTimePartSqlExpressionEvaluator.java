/*
 * Renders DATEPART for the mapped date part. For YEAR with a nonzero injected offset, it adds the
 * negated offset, which runs opposite to the shift that the cast, convert and from-parts
 * evaluators add.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.YearOffset;
import com._1c.dmf.sql.expressions.DateTimePartSqlExpression;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;

import java.time.temporal.ChronoField;

import javax.inject.Inject;

/**
 * Вычисление выражений типа {@link DateTimePartSqlExpression} для MS SQL Server.
 */
public class DateTimePartSqlExpressionEvaluator implements ISqlExpressionEvaluator<DateTimePartSqlExpression>
{
  private final int yearOffset;

  @Inject
  public DateTimePartSqlExpressionEvaluator(@YearOffset int yearOffset)
  {
    this.yearOffset = yearOffset;
  }

  @Override
  public Class<DateTimePartSqlExpression> evaluableType()
  {
    return DateTimePartSqlExpression.class;
  }

  @Override
  public String evaluateSql(DateTimePartSqlExpression expression, ISqlEvaluationContext context)
  {
    String result =
        "DATEPART(" + DatesHelper.getSqlDatePartName(expression, expression.getPart()) + ", " + context
            .evaluate(expression.getExpression()) + ")";

    // Only the YEAR part is adjusted. With offset 2000, DATEPART(year, d) becomes "(DATEPART(year,
    // d) + (<literal for -2000>))", and the inner parentheses keep the negative literal apart from
    // '+'.
    if (expression.getPart().equals(ChronoField.YEAR) && yearOffset != 0)
    {
      result =
          "(" + result + " + (" + context.evaluateConstantLiteral(-yearOffset, MsSqlTypes.integer()) + "))";
    }

    return result;
  }
}
