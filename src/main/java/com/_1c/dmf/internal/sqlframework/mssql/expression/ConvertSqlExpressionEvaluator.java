/*
 * Renders CONVERT or TRY_CONVERT calls with an optional style. With a nonzero injected year offset
 * and a DatetimeMsSqlType target, the operand is converted to DATETIME2, shifted with DATEADD and
 * then cast to the requested type. Otherwise it is converted straight to the type definition.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.YearOffset;
import com._1c.dmf.sql.expressions.ConvertSqlExpression;
import com._1c.dmf.sql.types.mssql.DatetimeMsSqlType;

import javax.inject.Inject;

/**
 * Вычисление выражения SQL с типом {@link ConvertSqlExpression}.
 */
public class ConvertSqlExpressionEvaluator implements ISqlExpressionEvaluator<ConvertSqlExpression>
{
  private final int yearOffset;

  @Inject
  public ConvertSqlExpressionEvaluator(@YearOffset int yearOffset)
  {
    this.yearOffset = yearOffset;
  }

  @Override
  public Class<ConvertSqlExpression> evaluableType()
  {
    return ConvertSqlExpression.class;
  }

  @Override
  public String evaluateSql(ConvertSqlExpression expression, ISqlEvaluationContext context)
  {
    // With offset 2000, operand x and no style this gives "CAST(DATEADD(year, 2000,
    // CONVERT(DATETIME2, x)) AS <type definition>)".
    if (yearOffset != 0 && expression.getDataType() instanceof DatetimeMsSqlType)
    {
      return "CAST(DATEADD(year, " + yearOffset + ", " + convert("DATETIME2", expression, context) + ") AS "
          + context.evaluateTypeDefinition(expression.getDataType()) + ")";
    }
    return convert(context.evaluateTypeDefinition(expression.getDataType()), expression, context);
  }

  /**
   * isNullIfError selects TRY_CONVERT, which returns NULL instead of raising an error. A non-null
   * style is appended as the third argument through its string form.
   */
  private String convert(String type, ConvertSqlExpression expression, ISqlEvaluationContext context)
  {
    return (expression.isNullIfError() ? "TRY_CONVERT" : "CONVERT") + "(" + type + ", "
        + context.evaluate(expression.getExpression()) + (expression.getStyle() != null ? ", " +
            expression.getStyle() : "") + ")";
  }
}
