/*
 * Builds one UPDATE ... SET ... FROM ... WHERE statement. The UPDATE target is written as the
 * context's alias for the update table reference, while the FROM clause defines the rows and
 * aliases, so that alias must also be produced when the FROM source is rendered.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.UpdateOperator;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Evaluator of {@link UpdateOperator} producing MS Sql Server specific query
 * 
 *
 */
public class UpdateOperatorEvaluator implements ISqlOperatorEvaluator<UpdateOperator> {

	@Override
	public Class<UpdateOperator> evaluableType() {
		return UpdateOperator.class;
	}

	@Override
	public List<String> evaluateSql(UpdateOperator operator, ISqlEvaluationContext context) {

		StringBuilder sb = new StringBuilder("UPDATE ");
		sb.append(context.getTableAlias(operator.getUpdateTableReference()));

		// The lock hint is always added here, unlike the insert, which adds it only when there is
		// a table source.
		sb.append(" WITH(TABLOCK)");

		sb.append(" SET ");
		sb.append(Joiner.on(", ").join(operator.getColumnAssignments().stream()
				.map(ca -> context.evaluate(ca.getColumnName()) + " = " + context.evaluate(ca.getExpression()))
				.iterator()));

		sb.append(" FROM ");
		// With no separate table source, the updated table itself becomes the FROM source, which
		// defines the alias used after UPDATE, e.g. "UPDATE <alias> WITH(TABLOCK) SET c = 1 FROM
		// <table> AS <alias>".
		sb.append(context.evaluate(
				null != operator.getTableSource() ? operator.getTableSource() : operator.getUpdateTableReference()));

		if (null != operator.getWhere()) {
			sb.append(" WHERE ");
			sb.append(context.evaluate(operator.getWhere()));
		}

		return ImmutableList.of(sb.toString());
	}

}
