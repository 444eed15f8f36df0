/*
 * Renders a subquery used as a table source. The inner select is evaluated through the context,
 * wrapped in parentheses and followed by the alias the context assigns to this table source. An
 * evaluation yielding any number of statements other than one is rejected.
 */
package com._1c.dmf.internal.sqlframework.mssql.tablesource;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ITableSourceEvaluator;
import com._1c.dmf.sql.operators.SelectTableSource;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.util.List;

/**
 * Evaluator of {@link SelectTableSource} producing MS Sql Server specific query
 * 
 *
 */
public class SelectTableSourceEvaluator implements ITableSourceEvaluator<SelectTableSource> {

	@Override
	public Class<SelectTableSource> evaluableType() {
		return SelectTableSource.class;
	}

	@Override
	public String evaluateSql(SelectTableSource tableSource, ISqlEvaluationContext context) {

		List<String> sql = context.evaluate(tableSource.getSelect());

		// One query "SELECT 1 AS x" becomes "(SELECT 1 AS x) AS <alias>".
		if (sql.size() == 1) {
			StringBuilder sb = new StringBuilder();
			sb.append("(");

			sb.append(Iterables.getOnlyElement(sql));

			sb.append(") AS ");
			sb.append(context.getTableAlias(tableSource));

			return sb.toString();

		} else {
			// Covers both zero and several queries; the message gives the count and the queries
			// joined by "; ".
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.table_source_has_been_evaluated_into_several_queries(sql.size(),
							Joiner.on("; ").join(sql)),
					tableSource);
		}

	}

}
