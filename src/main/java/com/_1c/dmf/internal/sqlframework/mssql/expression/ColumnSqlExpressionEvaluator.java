/*
 * Renders a column reference as its evaluated name, qualified with the table alias the context
 * assigns to its table source when one is set.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.ColumnSqlExpression;

/**
 * Вычисление выражения SQL с типом {@link ColumnSqlExpression}.
 */
public class ColumnSqlExpressionEvaluator implements ISqlExpressionEvaluator<ColumnSqlExpression>
{
  @Override
  public Class<ColumnSqlExpression> evaluableType()
  {
    return ColumnSqlExpression.class;
  }

  @Override
  public String evaluateSql(ColumnSqlExpression expression, ISqlEvaluationContext context)
  {
    String name = context.evaluate(expression.getName());
    // A null table source leaves the name bare; otherwise alias "t1" and name "id" give "t1.id".
    return expression.getTableSource() == null ? name : context.getTableAlias(expression.getTableSource()) + "." + name;
  }
}
