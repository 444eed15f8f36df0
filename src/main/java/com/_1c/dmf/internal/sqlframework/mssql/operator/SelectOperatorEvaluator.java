/*
 * Renders a SelectOperator as one MS SQL Server SELECT statement, writing the clauses in a fixed
 * order: DISTINCT, TOP, select list, FROM, WHERE, GROUP BY with HAVING, ORDER BY. Expressions and
 * the table source are rendered by the context, which reaches the table-source evaluators for
 * joins, subqueries and table references. A skip value is rejected up front, and a Dual source
 * leaves out FROM entirely.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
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
 * Evaluator of {@link SelectOperator} producing MS Sql Server specific query
 * 
 *
 */
public class SelectOperatorEvaluator implements ISqlOperatorEvaluator<SelectOperator> {
	
	@Override
	public Class<SelectOperator> evaluableType() {
		return SelectOperator.class;
	}

	@Override
	public List<String> evaluateSql(SelectOperator operator, ISqlEvaluationContext context) {

		// Checked before anything is built, since only a row limit, via TOP, is rendered here.
		if (null != operator.getSkip()) { //not supported here
			throw new UnsupportedEvaluableException(IMessagesList.Messages.unsupported_select_operator_with_skip(),
					operator);
		}

		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		if (operator.isDistinct()) {
			sb.append("DISTINCT ");
		}
		if (null != operator.getLimit()) {
			// A limit of 10 gives "SELECT TOP 10 " ahead of the select list.
			sb.append("TOP ").append(operator.getLimit()).append(" ");
		}

		// Each select item becomes "expression AS column", for example "x + 1 AS c".
		sb.append(Joiner.on(", ").join(operator.getSelectList().stream()
				.map(ca -> context.evaluate(ca.getExpression()) + " AS " + context.evaluate(ca.getColumnName()))
				.collect(Collectors.toList())));

		// Dual stands for no table, so FROM is left out; the Dual evaluator throws if reached, so
		// this test must come before evaluating the source.
		if (!(operator.getTableSource() instanceof Dual)) {

			sb.append(" FROM ");
			sb.append(context.evaluate(operator.getTableSource()));
		}

		if (null != operator.getWhereCondition()) {
			sb.append(" WHERE ");
			sb.append(context.evaluate(operator.getWhereCondition()));
		}

		if (operator.getGroupBy().size() > 0) {
			sb.append(" GROUP BY ");
			sb.append(Joiner.on(", ")
					.join(operator.getGroupBy().stream().map(context::evaluate).collect(Collectors.toList())));

			// HAVING is written only inside the GROUP BY branch, so a having condition with no
			// group-by items is not emitted.
			if (null != operator.getHaving()) {
				sb.append(" HAVING ");
				sb.append(context.evaluate(operator.getHaving()));
			}
		}

		if (operator.getOrderBy().size() > 0) {
			sb.append(" ORDER BY ");
			// Only DESC is written; any other sort order, including null, adds no suffix and falls
			// back to the default ascending order.
			sb.append(Joiner.on(", ").join(operator.getOrderBy().stream()
					.map(oi -> context.evaluate(oi.getOrderExpression())
							+ (SortOrder.DESC.equals(oi.getSortOrder()) ? " DESC" : ""))
					.collect(Collectors.toList())));
		}

		return ImmutableList.of(sb.toString());
	}

}
