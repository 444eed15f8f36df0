/*
 * Supplies CHECKSUM as the function name for ChecksumSqlExpression to UnarySqlExpressionEvaluator,
 * which evaluableType keys to that expression class.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.ChecksumSqlExpression;

/**
 * Вычисление выражения SQL с типом {@link ChecksumSqlExpression}.
 */
public class ChecksumSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<ChecksumSqlExpression>
{
  @Override
  public Class<ChecksumSqlExpression> evaluableType()
  {
    return ChecksumSqlExpression.class;
  }

  @Override
  protected String sqlFunctionName()
  {
    return "CHECKSUM";
  }
}
