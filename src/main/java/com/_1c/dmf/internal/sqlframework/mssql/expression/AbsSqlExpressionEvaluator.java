/*
 * Supplies the function name ABS for AbsSqlExpression to UnarySqlExpressionEvaluator;
 * evaluableType ties this evaluator to that expression class.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.AbsSqlExpression;

public class AbsSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<AbsSqlExpression>
{
  @Override
  public Class<AbsSqlExpression> evaluableType()
  {
    return AbsSqlExpression.class;
  }

  @Override
  protected String sqlFunctionName()
  {
    return "ABS";
  }
}
