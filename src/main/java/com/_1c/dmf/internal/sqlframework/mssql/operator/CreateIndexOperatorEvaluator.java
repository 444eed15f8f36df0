/*
 * Builds a single SQL Server CREATE INDEX statement from a CreateIndexOperator. Optional clauses
 * are appended in a fixed order: UNIQUE, key columns, INCLUDE, DROP_EXISTING, then the filegroup.
 * For example, the result could be "CREATE UNIQUE NONCLUSTERED INDEX i ON t (a, b) INCLUDE (c) ON
 * [fg]".
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.CreateIndexOperator;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Evaluator of {@link CreateIndexOperator} producing MS Sql Server specific query
 *
 */
public class CreateIndexOperatorEvaluator implements ISqlOperatorEvaluator<CreateIndexOperator> {

	@Override
	public Class<CreateIndexOperator> evaluableType() {
		return CreateIndexOperator.class;
	}

	@Override
	public List<String> evaluateSql(CreateIndexOperator operator, ISqlEvaluationContext context) {

		StringBuilder sb = new StringBuilder("CREATE");
		if (operator.isUnique()) {
			sb.append(" UNIQUE");
		}
		// The clustering keyword is always written, so a non-clustered index is stated explicitly
		// rather than left to the server's default.
		sb.append(operator.isClustered() ? " CLUSTERED" : " NONCLUSTERED");
		sb.append(" INDEX ").append(context.evaluate(operator.getIndexName()));
		sb.append(" ON ").append(context.evaluate(operator.getTableName()));

		sb.append(" (");
		// Key columns keep the operator's order, which sets the index key order; an empty list
		// would render "()".
		sb.append(Joiner.on(", ").join(operator.getColumnNames().stream().map(context::evaluate).iterator()));
		sb.append(")");

		if (!operator.getNonKeyColumnNames().isEmpty()) {
			sb.append(" INCLUDE (");
			sb.append(Joiner.on(", ")
					.join(operator.getNonKeyColumnNames().stream().map(context::evaluate).iterator()));
			sb.append(")");
		}

		if (operator.isDropExisting()) {
			sb.append(" WITH (DROP_EXISTING = ON)");
		}

		// The filegroup name is placed inside brackets as given and is not passed through context
		// evaluation.
		if (!Strings.isNullOrEmpty(operator.getIndexTableSpace())) {
			sb.append(" ON [").append(operator.getIndexTableSpace()).append("]");
		}

		return ImmutableList.of(sb.toString());
	}

}
