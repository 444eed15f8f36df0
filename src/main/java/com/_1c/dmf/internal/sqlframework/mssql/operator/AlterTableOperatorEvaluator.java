/*
 * Turns an AlterTableOperator into SQL Server statements, producing one string per action in the
 * order the actions are given. Most actions are rendered as "ALTER TABLE <table> " followed by a
 * clause chosen by the action's concrete type. Dropping a column default instead becomes a
 * self-contained batch that finds and drops the default's constraint. Column definitions for added
 * columns are delegated to the injected IColumnDefinitionEvaluator. An action type that none of
 * the branches recognizes raises UnsupportedEvaluableException, carrying the action and a
 * localized message.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.AlterTableOperator;
import com._1c.dmf.sql.operators.AlterTableOperator.AddColumn;
import com._1c.dmf.sql.operators.AlterTableOperator.AlterTableAction;
import com._1c.dmf.sql.operators.AlterTableOperator.DropColumn;
import com._1c.dmf.sql.operators.AlterTableOperator.DropColumnDefault;
import com._1c.dmf.sql.operators.AlterTableOperator.DropConstraint;
import com._1c.dmf.sql.operators.AlterTableOperator.SetColumnDefault;
import com._1c.dmf.sql.operators.AlterTableOperator.SetColumnType;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;

import java.util.List;

/**
 * Evaluator of {@link AlterTableOperator} producing MS Sql Server specific query
 *
 */
public class AlterTableOperatorEvaluator implements ISqlOperatorEvaluator<AlterTableOperator> {

	/**
	 * Renders the type, nullability, default and key part of ADD column clauses.
	 */
	private final IColumnDefinitionEvaluator columnDefinitionEvaluator;

	@Inject
	public AlterTableOperatorEvaluator(IColumnDefinitionEvaluator columnDefinitionEvaluator) {
		// Fails at construction time so a missing dependency never surfaces later as a
		// NullPointerException during evaluation.
		Preconditions.checkNotNull(columnDefinitionEvaluator, "columnDefinitionEvaluator must not be null");

		this.columnDefinitionEvaluator = columnDefinitionEvaluator;
	}

	@Override
	public Class<AlterTableOperator> evaluableType() {
		return AlterTableOperator.class;
	}

	@Override
	public List<String> evaluateSql(AlterTableOperator operator, ISqlEvaluationContext context) {

		// The table name is evaluated once and reused both in the prefix and inside the
		// drop-default batch.
		String tableName = context.evaluate(operator.getTableName());
		String prefix = "ALTER TABLE " + tableName + " ";

		// An operator with no actions yields an empty list, so nothing is executed.
		ImmutableList.Builder<String> result = ImmutableList.builder();
		for (AlterTableAction action : operator.getActions()) {
			if (action instanceof DropColumnDefault) {
				// This branch takes no prefix because the batch builds its own ALTER TABLE
				// statement in dynamic SQL.
				result.add(evaluateDropColumnDefault(tableName, (DropColumnDefault) action, context));
			} else {
				result.add(prefix + evaluateAlterTableAction(action, context));
			}
		}

		return result.build();
	}

	/**
	 * SQL Server keeps a column default as a constraint with a generated name, so the batch looks the name up in
	 * {@code sys.default_constraints} and drops that constraint (nothing is done when the column has no default).
	 */
	private String evaluateDropColumnDefault(String tableName, DropColumnDefault action,
			ISqlEvaluationContext context) {
		// For table T and column C the batch selects N'ALTER TABLE T DROP CONSTRAINT ' plus the
		// quoted constraint name into @sql, filtering default constraints by OBJECT_ID(N'T') and
		// column C, and then executes @sql.
		return "DECLARE @sql NVARCHAR(MAX); SELECT @sql = N'ALTER TABLE " + tableName + " DROP CONSTRAINT '"
				+ " + QUOTENAME(name) FROM sys.default_constraints WHERE parent_object_id = OBJECT_ID(N'" + tableName
				+ "') AND COL_NAME(parent_object_id, parent_column_id) = N'" + context.evaluate(action.getColumnName())
				+ "'; EXEC (@sql)";
	}

	/**
	 * Checks the concrete action types one by one and returns the clause for the first match; the
	 * caller supplies the ALTER TABLE prefix.
	 */
	private String evaluateAlterTableAction(AlterTableAction action, ISqlEvaluationContext context) {
		if (action instanceof AddColumn) {
			AddColumn addColumn = (AddColumn) action;
			return "ADD " + context.evaluate(addColumn.getColumnName()) + " "
					+ columnDefinitionEvaluator.evaluate(addColumn.getColumnDefinition(), context);
		} else if (action instanceof DropColumn) {
			return "DROP COLUMN " + context.evaluate(((DropColumn) action).getColumnName());
		} else if (action instanceof DropConstraint) {
			return "DROP CONSTRAINT " + context.evaluate(((DropConstraint) action).getConstraintName());
		} else if (action instanceof SetColumnDefault) {
			SetColumnDefault setColumnDefault = (SetColumnDefault) action;
			// The default is added without a constraint name, so SQL Server generates one; this is
			// why dropping a default has to look the name up.
			return "ADD DEFAULT " + context.evaluate(setColumnDefault.getColumnExpression())
					+ " FOR " + context.evaluate(setColumnDefault.getColumnName());
		} else if (action instanceof SetColumnType) {
			SetColumnType setColumnType = (SetColumnType) action;
			return "ALTER COLUMN " + context.evaluate(setColumnType.getColumnName()) + " "
					+ context.evaluateTypeDefinition(setColumnType.getType());
		} else {
			// Reached for any action subtype not listed above, including new subtypes added later.
			throw new UnsupportedEvaluableException(IMessagesList.Messages.unsupported_alter_table_action(action),
					action);
		}
	}

}
