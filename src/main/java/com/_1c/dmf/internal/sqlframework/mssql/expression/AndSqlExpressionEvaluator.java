/*
 * Renders AndSqlExpression through the infix base as a parenthesised AND, so operands a and b give
 * "(a AND b)".
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.AndSqlExpression;

public class AndSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<AndSqlExpression>
{
  @Override
  public Class<AndSqlExpression> evaluableType()
  {
    return AndSqlExpression.class;
  }

  @Override
  protected String sqlOperator()
  {
    return "AND";
  }
}
