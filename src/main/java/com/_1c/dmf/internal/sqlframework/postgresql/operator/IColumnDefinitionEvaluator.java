/*
 * Defines how a column definition is rendered: inline text for table statements, plus extra
 * statements that must run afterwards.
 */
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.ColumnDefinition;

import java.util.List;

public interface IColumnDefinitionEvaluator {

  String evaluate(ColumnDefinition columnDefinition, ISqlEvaluationContext context);

  /**
   * The table and column names are passed in because the follow-up statements refer to the table,
   * the column, or objects named after them.
   */
  List<String> evaluateAdditionalOperators(ColumnDefinition columnDefinition,
      SqlIdentifier tableName, SqlIdentifier columnName, ISqlEvaluationContext context);
}
