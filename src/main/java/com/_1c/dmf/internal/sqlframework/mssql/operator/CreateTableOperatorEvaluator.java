/*
 * Builds a single SQL Server CREATE TABLE statement listing each column as its evaluated name
 * followed by its definition. Column definitions are rendered by the injected
 * IColumnDefinitionEvaluator, the same one used for ADD column clauses. The table can optionally
 * be placed on a named filegroup.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;

import java.util.List;

/**
 * Evaluator of {@link CreateTableOperator} producing MS Sql Server specific query
 *
 */
public class CreateTableOperatorEvaluator implements ISqlOperatorEvaluator<CreateTableOperator> {

	/**
	 * Shared rendering of column definitions, so CREATE TABLE and ALTER TABLE ADD column produce
	 * matching clauses.
	 */
	private final IColumnDefinitionEvaluator columnDefinitionEvaluator;

	@Inject
	public CreateTableOperatorEvaluator(IColumnDefinitionEvaluator columnDefinitionEvaluator) {
		Preconditions.checkNotNull(columnDefinitionEvaluator, "columnDefinitionEvaluator must not be null");

		this.columnDefinitionEvaluator = columnDefinitionEvaluator;
	}

	@Override
	public Class<CreateTableOperator> evaluableType() {
		return CreateTableOperator.class;
	}

	@Override
	public List<String> evaluateSql(CreateTableOperator operator, ISqlEvaluationContext context) {

		StringBuilder sb = new StringBuilder("CREATE TABLE ");
		sb.append(context.evaluate(operator.getTableName()));

		sb.append(" (");
		// Columns keep the operator's order and are separated by ", ", as in "id int NOT NULL
		// PRIMARY KEY, name nvarchar(50) NULL".
		sb.append(Joiner.on(", ").join(operator.getColumns().stream()
				.map(column -> context.evaluate(column.getName()) + " "
						+ columnDefinitionEvaluator.evaluate(column.getDefinition(), context))
				.iterator()));
		sb.append(")");

		// A null or empty filegroup leaves the clause out; otherwise the name is bracketed as
		// given, without context evaluation.
		if (!Strings.isNullOrEmpty(operator.getDataTableSpace())) {
			sb.append(" ON [").append(operator.getDataTableSpace()).append("]");
		}

		return ImmutableList.of(sb.toString());
	}

}
