/*
 * Renders DATEDIFF with DatesHelper's part name, then the evaluated start and end dates in that
 * order, which sets the sign of the result.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.DateDiffSqlExpression;

/**
 * Вычисление выражений типа {@link DateDiffSqlExpression} для MS SQL Server.
 */
public class DateDiffSqlExpressionEvaluator implements ISqlExpressionEvaluator<DateDiffSqlExpression>
{
  @Override
  public Class<DateDiffSqlExpression> evaluableType()
  {
    return DateDiffSqlExpression.class;
  }

  @Override
  public String evaluateSql(DateDiffSqlExpression expression, ISqlEvaluationContext context)
  {
    // MONTH_OF_YEAR with s and e gives "DATEDIFF(month, s, e)"; an unmapped part throws before
    // either date is evaluated.
    return "DATEDIFF(" + DatesHelper.getSqlDatePartName(expression, expression.getPart()) + ", "
        + context.evaluate(expression.getStartDate()) + ", " + context.evaluate(expression.getEndDate()) + ")";
  }
}
