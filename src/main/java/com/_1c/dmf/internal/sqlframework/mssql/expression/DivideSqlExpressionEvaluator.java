/*
 * Renders DivideSqlExpression as a parenthesised infix '/', so a and b give "(a / b)"; T-SQL
 * truncates when both operands are integers.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.DivideSqlExpression;

public class DivideSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<DivideSqlExpression>
{
  @Override
  public Class<DivideSqlExpression> evaluableType()
  {
    return DivideSqlExpression.class;
  }

  @Override
  protected String sqlOperator()
  {
    return "/";
  }
}
