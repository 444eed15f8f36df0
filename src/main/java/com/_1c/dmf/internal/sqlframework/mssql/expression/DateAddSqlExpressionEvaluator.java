/*
 * Renders DATEADD with the date part name from DatesHelper, followed by the evaluated number and
 * date.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.DateAddSqlExpression;

/**
 * Вычисление выражений типа {@link DateAddSqlExpression} для MS SQL Server.
 */
public class DateAddSqlExpressionEvaluator implements ISqlExpressionEvaluator<DateAddSqlExpression>
{
  @Override
  public Class<DateAddSqlExpression> evaluableType()
  {
    return DateAddSqlExpression.class;
  }

  @Override
  public String evaluateSql(DateAddSqlExpression expression, ISqlEvaluationContext context)
  {
    // The part is mapped before either operand is evaluated, so an unmapped ChronoField throws
    // UnsupportedEvaluableException first; DAY_OF_MONTH, 3 and d give "DATEADD(day, 3, d)".
    return "DATEADD(" + DatesHelper.getSqlDatePartName(expression, expression.getPart()) + ", " + context
        .evaluate(expression.getNumber()) + ", " + context.evaluate(expression.getDate()) + ")";
  }
}
