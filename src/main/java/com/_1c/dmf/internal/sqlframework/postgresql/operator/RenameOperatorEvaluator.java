/*
 * Maps a rename operator to one PostgreSQL ALTER statement chosen by object type. Tables, indexes
 * and views use RENAME TO on their own name. Columns use RENAME COLUMN on their parent table. Any
 * other type is rejected with an exception.
 */
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.RenameOperator;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class RenameOperatorEvaluator implements ISqlOperatorEvaluator<RenameOperator> {

  @Override
  public Class<RenameOperator> evaluableType() {
    return RenameOperator.class;
  }

  @Override
  public List<String> evaluateSql(RenameOperator operator, ISqlEvaluationContext context) {
    String result;
    switch (operator.getObjectType()) {
      case TABLE:
        result = "ALTER TABLE " + context.evaluate(operator.getOldName())
            + " RENAME TO " + context.evaluate(operator.getNewName());
        break;
      // Only this branch reads the parent name, which is the table holding the column. For parent
      // t, old a and new b, the result is "ALTER TABLE t RENAME COLUMN a TO b".
      case COLUMN:
        result = "ALTER TABLE " + context.evaluate(operator.getParentName()) + " RENAME COLUMN "
            + context.evaluate(operator.getOldName()) + " TO " + context.evaluate(operator.getNewName());
        break;
      case INDEX:
        result = "ALTER INDEX " + context.evaluate(operator.getOldName())
            + " RENAME TO " + context.evaluate(operator.getNewName());
        break;
      case VIEW:
        result = "ALTER VIEW " + context.evaluate(operator.getOldName())
            + " RENAME TO " + context.evaluate(operator.getNewName());
        break;
      // Any object type other than the four handled above raises UnsupportedEvaluableException,
      // with a localized message naming the type.
      default:
        throw new UnsupportedEvaluableException(IMessagesList.Messages.object_type_not_supported(operator.getObjectType()),
            operator);
    }
    return ImmutableList.of(result);
  }
}
