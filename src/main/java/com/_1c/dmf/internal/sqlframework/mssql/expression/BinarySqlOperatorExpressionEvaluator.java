/*
 * Base for infix SQL operators: the left and right operands are evaluated through the context and
 * joined around the subclass's operator inside one pair of parentheses.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.BinarySqlOperatorExpression;

public abstract class BinarySqlOperatorExpressionEvaluator<T extends BinarySqlOperatorExpression>
    implements ISqlExpressionEvaluator<T>
{
  @Override
  public String evaluateSql(T expression, ISqlEvaluationContext context)
  {
    String left = context.evaluate(expression.getLeft());
    String right = context.evaluate(expression.getRight());
    // The outer parentheses keep nested operators grouped as in the tree, so "((a + b) / c)" stays
    // distinct from "(a + (b / c))".
    return "(" + left + " " + sqlOperator() + " " + right + ")";
  }

  protected abstract String sqlOperator();
}
