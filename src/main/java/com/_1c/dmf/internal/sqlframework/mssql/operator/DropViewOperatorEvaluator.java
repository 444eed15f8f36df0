/*
 * Builds a single DROP VIEW statement for the evaluated view name.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.DropViewOperator;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Evaluator of {@link DropViewOperator} producing MS Sql Server specific query
 *
 */
public class DropViewOperatorEvaluator implements ISqlOperatorEvaluator<DropViewOperator> {

	@Override
	public Class<DropViewOperator> evaluableType() {
		return DropViewOperator.class;
	}

	@Override
	public List<String> evaluateSql(DropViewOperator operator, ISqlEvaluationContext context) {
		// No existence check is added, so dropping a missing view fails on the server.
		return ImmutableList.of("DROP VIEW " + context.evaluate(operator.getViewName()));
	}

}
