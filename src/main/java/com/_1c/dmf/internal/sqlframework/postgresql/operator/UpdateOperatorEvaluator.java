/*
 * Renders an update operator as one PostgreSQL UPDATE statement: the evaluated target, the SET
 * assignments, then optional FROM and WHERE clauses, each part turned into text by the shared
 * context.
 */
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.UpdateOperator;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class UpdateOperatorEvaluator implements ISqlOperatorEvaluator<UpdateOperator>
{
	@Override
	public Class<UpdateOperator> evaluableType()
	{
		return UpdateOperator.class;
	}

	@Override
	public List<String> evaluateSql(UpdateOperator evaluable, ISqlEvaluationContext context)
	{
		StringBuilder sb = new StringBuilder("UPDATE ");
		sb.append(context.evaluate(evaluable.getUpdateTableReference()));
		sb.append(" SET ");
		// Assignments are joined as "column = expr" pairs, e.g. two assignments give "SET a = 1, b
		// = 2".
		sb.append(Joiner.on(", ").join(evaluable.getColumnAssignments().stream()
				.map(ca -> context.evaluate(ca.getColumnName()) + " = " + context.evaluate(ca.getExpression())).iterator()));
		// Unlike the select evaluator, the table source is checked only against null, so any
		// non-null source is written after FROM.
		if (evaluable.getTableSource() != null)
		{
			sb.append(" FROM ");
			sb.append(context.evaluate(evaluable.getTableSource()));
		}
		if (evaluable.getWhere() != null)
		{
			sb.append(" WHERE ");
			sb.append(context.evaluate(evaluable.getWhere()));
		}
		return ImmutableList.of(sb.toString());
	}

}
