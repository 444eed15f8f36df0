/*
 * Renders BitwiseAndSqlExpression with the T-SQL '&' operator through the shared infix base, so
 * operands x and y give "(x & y)".
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.BitwiseAndSqlExpression;

public class BitwiseAndSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<BitwiseAndSqlExpression>
{
  @Override
  public Class<BitwiseAndSqlExpression> evaluableType()
  {
    return BitwiseAndSqlExpression.class;
  }

  @Override
  protected String sqlOperator()
  {
    return "&";
  }
}
