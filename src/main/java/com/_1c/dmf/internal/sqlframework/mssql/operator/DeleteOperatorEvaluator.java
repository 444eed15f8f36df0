/*
 * Builds a single DELETE FROM statement for the operator's table, with a WHERE clause only when a
 * condition is present.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.DeleteOperator;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Evaluator of {@link DeleteOperator} producing MS Sql Server specific query
 *
 */
public class DeleteOperatorEvaluator implements ISqlOperatorEvaluator<DeleteOperator> {

	@Override
	public Class<DeleteOperator> evaluableType() {
		return DeleteOperator.class;
	}

	@Override
	public List<String> evaluateSql(DeleteOperator operator, ISqlEvaluationContext context) {

		StringBuilder sb = new StringBuilder("DELETE FROM ");
		sb.append(context.evaluate(operator.getTable()));

		// A null condition produces no WHERE clause, so the statement deletes every row of the
		// table.
		if (null != operator.getWhere()) {
			sb.append(" WHERE ");
			sb.append(context.evaluate(operator.getWhere()));
		}

		return ImmutableList.of(sb.toString());
	}

}
