/*
 * Builds a single DELETE FROM statement for the operator's table.
 */
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.DeleteOperator;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class DeleteOperatorEvaluator implements ISqlOperatorEvaluator<DeleteOperator> {

  @Override
  public Class<DeleteOperator> evaluableType() {
    return DeleteOperator.class;
  }

  @Override
  public List<String> evaluateSql(DeleteOperator operator, ISqlEvaluationContext context) {
    // WHERE is appended only for a non-null condition. Without one, the statement deletes every
    // row in the table.
    return ImmutableList.of(
        "DELETE FROM " + context.evaluate(operator.getTable())
            + (operator.getWhere() != null ? " WHERE " + context.evaluate(operator.getWhere()) : ""));
  }
}
