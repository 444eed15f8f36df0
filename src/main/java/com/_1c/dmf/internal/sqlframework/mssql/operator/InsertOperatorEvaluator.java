/*
 * Builds one MS SQL Server INSERT statement from an InsertOperator and returns it as a
 * single-element list. The target table, each column and each value are rendered through the
 * evaluation context. Rows come from a VALUES row, from a table source appended after the column
 * list, or from both if both are set.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.InsertOperator;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

/**
 * Evaluator of {@link InsertOperator} producing MS Sql Server specific query
 * 
 *
 */
public class InsertOperatorEvaluator implements ISqlOperatorEvaluator<InsertOperator> {
	
	@Override
	public Class<InsertOperator> evaluableType() {
		return InsertOperator.class;
	}

	@Override
	public List<String> evaluateSql(InsertOperator operator, ISqlEvaluationContext context) {

		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO ").append(context.evaluate(operator.getIntoTable()));
		// The table lock hint is added only when rows come from a table source, not for a plain
		// VALUES row.
		if (null != operator.getDmlTableSource()) {
			sb.append(" WITH(TABLOCK)");
		}
		sb.append(" (");
		sb.append(Joiner.on(", ").join(operator.getColumns().stream().map(context::evaluate).iterator()));
		// The trailing space separates the column list from whatever follows, so columns a, b with
		// values 1, 2 give "INSERT INTO <table> (a, b) VALUES (1, 2)".
		sb.append(") ");
		if (null != operator.getValues()) {
			sb.append("VALUES (");
			sb.append(Joiner.on(", ").join(operator.getValues().stream().map(context::evaluate).iterator()));
			sb.append(")");
		}
		if (null != operator.getDmlTableSource()) {
			// The table source's evaluation is a list that must hold exactly one query;
			// getOnlyElement throws if it is empty or has several.
			sb.append(Iterables.getOnlyElement(context.evaluate(operator.getDmlTableSource())));
		}

		return ImmutableList.of(sb.toString());
	}

}
