/*
 * Builds a single DROP TABLE statement for the evaluated table name.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.DropTableOperator;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Evaluator of {@link DropTableOperator} producing MS Sql Server specific query
 *
 */
public class DropTableOperatorEvaluator implements ISqlOperatorEvaluator<DropTableOperator> {

	@Override
	public Class<DropTableOperator> evaluableType() {
		return DropTableOperator.class;
	}

	@Override
	public List<String> evaluateSql(DropTableOperator operator, ISqlEvaluationContext context) {
		// No existence check is added, so dropping a missing table fails on the server.
		return ImmutableList.of("DROP TABLE " + context.evaluate(operator.getTableName()));
	}

}
