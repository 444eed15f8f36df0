/*
 * Renders CAST expressions. When the injected year offset is nonzero and the target is a
 * DatetimeMsSqlType, the operand is first shifted by that many years through DATETIME2 and only
 * then cast to the target type.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.YearOffset;
import com._1c.dmf.sql.expressions.CastSqlExpression;
import com._1c.dmf.sql.types.mssql.DatetimeMsSqlType;

import javax.inject.Inject;

public class CastSqlExpressionEvaluator implements ISqlExpressionEvaluator<CastSqlExpression>
{
  /**
   * Number of years added to datetime casts; zero turns the shift off.
   */
  private final int yearOffset;

  @Inject
  public CastSqlExpressionEvaluator(@YearOffset int yearOffset)
  {
    this.yearOffset = yearOffset;
  }

  @Override
  public Class<CastSqlExpression> evaluableType()
  {
    return CastSqlExpression.class;
  }

  @Override
  public String evaluateSql(CastSqlExpression expression, ISqlEvaluationContext context)
  {
    String sqlExpression = context.evaluate(expression.getExpression());
    if (yearOffset != 0 && expression.getDataType() instanceof DatetimeMsSqlType)
    {
      // With offset 2000 and operand x this gives "DATEADD(year, 2000, CAST(x AS DATETIME2))",
      // which is then cast to the datetime type definition.
      sqlExpression = "DATEADD(year, " + yearOffset + ", CAST(" + sqlExpression + " AS DATETIME2))";
    }
    return "CAST(" + sqlExpression + " AS " + context.evaluateTypeDefinition(expression.getDataType()) + ")";
  }
}
