/*
 * Builds a single DROP INDEX statement in SQL Server's form, naming the index together with its
 * table.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.DropIndexOperator;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Evaluator of {@link DropIndexOperator} producing MS Sql Server specific query
 *
 */
public class DropIndexOperatorEvaluator implements ISqlOperatorEvaluator<DropIndexOperator> {

	@Override
	public Class<DropIndexOperator> evaluableType() {
		return DropIndexOperator.class;
	}

	@Override
	public List<String> evaluateSql(DropIndexOperator operator, ISqlEvaluationContext context) {
		// SQL Server identifies an index relative to its table, so the result has the form "DROP
		// INDEX i ON t".
		return ImmutableList.of("DROP INDEX " + context.evaluate(operator.getIndexName())
				+ " ON " + context.evaluate(operator.getTableName()));
	}

}
