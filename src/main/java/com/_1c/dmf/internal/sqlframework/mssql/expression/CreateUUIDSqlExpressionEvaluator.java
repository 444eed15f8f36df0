/*
 * Renders CreateUUIDSqlExpression as the T-SQL NEWID() call, which returns a new uniqueidentifier
 * each time the server evaluates it; the expression object and context are not read.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.CreateUUIDSqlExpression;

public class CreateUUIDSqlExpressionEvaluator implements ISqlExpressionEvaluator<CreateUUIDSqlExpression>
{
  @Override
  public Class<CreateUUIDSqlExpression> evaluableType()
  {
    return CreateUUIDSqlExpression.class;
  }

  @Override
  public String evaluateSql(CreateUUIDSqlExpression expression, ISqlEvaluationContext context)
  {
    return "NEWID()";
  }
}
