/*
 * Renders EqSqlExpression as a parenthesised infix '=', so a and b give "(a = b)"; in SQL a NULL
 * operand yields unknown.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.EqSqlExpression;

public class EqSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<EqSqlExpression>
{

  @Override
  public Class<EqSqlExpression> evaluableType()
  {
    return EqSqlExpression.class;
  }

  @Override
  protected String sqlOperator()
  {
    return "=";
  }
}
