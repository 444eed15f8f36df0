/*
 * Renders a select operator as one PostgreSQL SELECT statement, appending clauses in SQL order:
 * select list, FROM, WHERE, GROUP BY with HAVING, ORDER BY, LIMIT, OFFSET. Expressions, column
 * names and table sources are turned into text by the shared evaluation context, so nested parts
 * are rendered by whatever evaluators that context dispatches to. A clause whose part is null or
 * empty is left out entirely.
 */
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.Dual;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.SortOrder;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Фабрика оценки оператора {@link SelectOperator}
 */
public class SelectOperatorEvaluator implements ISqlOperatorEvaluator<SelectOperator>
{
	@Override
	public Class<SelectOperator> evaluableType()
	{
		return SelectOperator.class;
	}

	@Override
	public List<String> evaluateSql(SelectOperator evaluable, ISqlEvaluationContext context)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		if (evaluable.isDistinct())
		{
			sb.append("DISTINCT ");
		}

		// Each select item becomes "expr AS column"; with no items nothing is written after
		// SELECT.
		sb.append(Joiner.on(", ").join(evaluable.getSelectList().stream().map(ca -> context.evaluate(ca.getExpression()) + " AS " + context
				.evaluate(ca.getColumnName())).collect(Collectors.toList())));

		// A Dual source gets no FROM clause and is never passed to the context, e.g. selecting 1
		// AS x over Dual gives "SELECT 1 AS x".
		if (!(evaluable.getTableSource() instanceof Dual))
		{
			sb.append(" FROM ");
			sb.append(context.evaluate(evaluable.getTableSource()));
		}
		if (evaluable.getWhereCondition() != null)
		{
			sb.append(" WHERE ");
			sb.append(context.evaluate(evaluable.getWhereCondition()));
		}
		if (evaluable.getGroupBy().size() > 0)
		{
			sb.append(" GROUP BY ");
			sb.append(Joiner.on(", ").join(evaluable.getGroupBy().stream().map(context::evaluate).collect(Collectors.toList())));
			// HAVING is only written inside the GROUP BY branch, so a having condition without
			// group-by items produces no text.
			if (evaluable.getHaving() != null)
			{
				sb.append(" HAVING ");
				sb.append(context.evaluate(evaluable.getHaving()));
			}
		}
		if (evaluable.getOrderBy().size() > 0)
		{
			sb.append(" ORDER BY ");
			// Only DESC is spelled out; any other sort order is left to PostgreSQL's default
			// ascending order.
			sb.append(Joiner.on(", ").join(evaluable.getOrderBy().stream()
					.map(oi -> context.evaluate(oi.getOrderExpression()) + (SortOrder.DESC.equals(oi.getSortOrder()) ? " DESC" : ""))
					.collect(Collectors.toList())));
		}
		if (evaluable.getLimit() != null)
		{
			// LIMIT is written before OFFSET, e.g. limit 10 and skip 20 append " LIMIT 10 OFFSET
			// 20".
			sb.append(" LIMIT ").append(evaluable.getLimit());
		}
		if (evaluable.getSkip() != null)
		{
			sb.append(" OFFSET ").append(evaluable.getSkip());
		}
		// The list always holds one statement, which the select table source evaluator requires of
		// a nested select.
		return ImmutableList.of(sb.toString());
	}

}
