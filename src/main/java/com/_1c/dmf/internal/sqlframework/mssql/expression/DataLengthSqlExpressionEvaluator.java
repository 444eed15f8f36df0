/*
 * Supplies DATALENGTH, the T-SQL function that returns a value's size in bytes, as the function
 * name for DataLengthSqlExpression to UnarySqlExpressionEvaluator.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.sql.expressions.DataLengthSqlExpression;

public class DataLengthSqlExpressionEvaluator extends UnarySqlExpressionEvaluator<DataLengthSqlExpression>
{
  @Override
  public Class<DataLengthSqlExpression> evaluableType()
  {
    return DataLengthSqlExpression.class;
  }

  @Override
  protected String sqlFunctionName()
  {
    return "DATALENGTH";
  }
}
