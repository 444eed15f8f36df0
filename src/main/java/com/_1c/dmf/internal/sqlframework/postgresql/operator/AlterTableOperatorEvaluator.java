/*
 * Turns an ALTER TABLE operator into PostgreSQL statements. The first statement is a single ALTER
 * TABLE whose clauses, one per action, are joined by commas. Any follow-up statements for added
 * columns come after it. Each clause is picked by a chain of type checks on the action. Column
 * definitions and their follow-ups are delegated to the injected column-definition evaluator,
 * while identifiers and expressions are rendered through the evaluation context. The main
 * statement comes first in the returned list because follow-ups such as SET STORAGE or trigger
 * creation refer to the column it adds.
 */
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.AlterTableOperator;
import com._1c.dmf.sql.operators.AlterTableOperator.AddColumn;
import com._1c.dmf.sql.operators.AlterTableOperator.AlterTableAction;
import com._1c.dmf.sql.operators.AlterTableOperator.ClusterOn;
import com._1c.dmf.sql.operators.AlterTableOperator.DropColumn;
import com._1c.dmf.sql.operators.AlterTableOperator.DropColumnDefault;
import com._1c.dmf.sql.operators.AlterTableOperator.DropConstraint;
import com._1c.dmf.sql.operators.AlterTableOperator.SetColumnDefault;
import com._1c.dmf.sql.operators.AlterTableOperator.SetColumnType;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;

import java.util.List;

public class AlterTableOperatorEvaluator implements ISqlOperatorEvaluator<AlterTableOperator> {

  /**
   * The same evaluator renders both the inline ADD COLUMN text and the follow-up statements, so
   * both are derived from one column definition.
   */
  private final IColumnDefinitionEvaluator columnDefinitionEvaluator;

  @Inject
  public AlterTableOperatorEvaluator(IColumnDefinitionEvaluator columnDefinitionEvaluator) {
    // Rejects a null dependency at construction, so a wiring error shows up before any SQL is
    // built.
    Preconditions.checkNotNull(columnDefinitionEvaluator, "columnDefinitionEvaluator must not be null");

    this.columnDefinitionEvaluator = columnDefinitionEvaluator;
  }

  @Override
  public Class<AlterTableOperator> evaluableType() {
    return AlterTableOperator.class;
  }

  @Override
  public List<String> evaluateSql(AlterTableOperator operator, ISqlEvaluationContext context) {
    // The actions are streamed twice: once for the clauses and once for the follow-ups. For
    // example, AddColumn c and DropColumn d on table t give "ALTER TABLE t ADD COLUMN c
    // <definition>, DROP COLUMN d", followed by any statements for c. With no actions, the
    // statement ends right after the table name and a space.
    return ImmutableList.<String>builder()
        .add("ALTER TABLE " + context.evaluate(operator.getTableName()) + " "
        + Joiner.on(", ").join(operator.getActions()
            .stream()
                .map(action -> evaluateAlterTableAction(action, context))
                .iterator()))
        .addAll(operator.getActions()
            .stream()
                .flatMap(action -> evaluateAdditionalOperator(operator.getTableName(), action, context).stream())
                .iterator())
        .build();
  }

  /**
   * Maps one action to its clause text. An action of any type not listed raises
   * UnsupportedEvaluableException, with a localized message naming the action.
   */
  private String evaluateAlterTableAction(AlterTableAction action, ISqlEvaluationContext context) {
    if (action instanceof AddColumn) {
      AddColumn addColumn = (AddColumn) action;
      return "ADD COLUMN " + context.evaluate(addColumn.getColumnName())
          + " " + columnDefinitionEvaluator.evaluate(addColumn.getColumnDefinition(), context);
    } else if (action instanceof DropColumn) {
      return "DROP COLUMN " + context.evaluate(((DropColumn) action).getColumnName());
    } else if (action instanceof DropColumnDefault) {
      return "ALTER COLUMN " + context.evaluate(((DropColumnDefault) action).getColumnName()) + " DROP DEFAULT";
    } else if (action instanceof DropConstraint) {
      return "DROP CONSTRAINT " + context.evaluate(((DropConstraint) action).getConstraintName());
    } else if (action instanceof SetColumnDefault) {
      SetColumnDefault setColumnDefault = (SetColumnDefault) action;
      return "ALTER COLUMN " + context.evaluate(setColumnDefault.getColumnName())
          + " SET DEFAULT " + context.evaluate(setColumnDefault.getColumnExpression());
    } else if (action instanceof SetColumnType) {
      SetColumnType setColumnType = (SetColumnType) action;
      return "ALTER COLUMN " + context.evaluate(setColumnType.getColumnName())
          + " SET DATA TYPE " + context.evaluateTypeDefinition(setColumnType.getType());
    } else if (action instanceof ClusterOn) {
      ClusterOn clusterOn = (ClusterOn) action;
      // The index name is concatenated directly, without going through the context as the other
      // identifiers here do.
      return "CLUSTER ON " + clusterOn.getIndexName();
    } else {
      throw new UnsupportedEvaluableException(IMessagesList.Messages.unsupported_alter_table_action(action),
          action);
    }
  }

  /**
   * Only AddColumn can produce follow-up statements. Every other action returns an empty list,
   * which the flatMap in evaluateSql contributes nothing from.
   */
  private List<String> evaluateAdditionalOperator(SqlIdentifier tableName, AlterTableAction action,
      ISqlEvaluationContext context) {
    if (action instanceof AddColumn) {
      AddColumn addColumn = (AddColumn) action;
      return columnDefinitionEvaluator.evaluateAdditionalOperators(addColumn.getColumnDefinition(), tableName,
              addColumn.getColumnName(), context);
    }

    return ImmutableList.of();
  }
}
