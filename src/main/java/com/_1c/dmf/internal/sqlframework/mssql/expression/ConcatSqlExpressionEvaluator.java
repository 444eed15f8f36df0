/*
 * Renders ConcatSqlExpression with the T-SQL '+' operator through the infix base, so strings a and
 * b give "(a + b)".
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.ConcatSqlExpression;

public class ConcatSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<ConcatSqlExpression>
{

  @Override
  public Class<ConcatSqlExpression> evaluableType()
  {
    return ConcatSqlExpression.class;
  }

  @Override
  protected String sqlOperator()
  {
    return "+";
  }
}
