/*
 * Builds a single CREATE VIEW statement, with an optional column list and a select statement
 * evaluated through the context. The select must evaluate to exactly one SQL string.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.CreateViewOperator;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

/**
 * Evaluator of {@link CreateViewOperator} producing MS Sql Server specific query
 *
 */
public class CreateViewOperatorEvaluator implements ISqlOperatorEvaluator<CreateViewOperator> {

	@Override
	public Class<CreateViewOperator> evaluableType() {
		return CreateViewOperator.class;
	}

	@Override
	public List<String> evaluateSql(CreateViewOperator operator, ISqlEvaluationContext context) {

		StringBuilder sb = new StringBuilder("CREATE VIEW ");
		sb.append(context.evaluate(operator.getName()));
		// With no columns given the list is omitted entirely, rather than written as "()".
		if (!operator.getColumns().isEmpty()) {
			sb.append(" (");
			sb.append(Joiner.on(", ").join(operator.getColumns().stream().map(context::evaluate).iterator()));
			sb.append(")");
		}
		sb.append(" AS ");
		// getOnlyElement throws when the select evaluates to zero strings or to more than one, so
		// a view can never be built from a multi-statement select.
		sb.append(Iterables.getOnlyElement(context.evaluate(operator.getSelectStatement())));

		return ImmutableList.of(sb.toString());
	}

}
