/*
 * Embeds a nested select as a parenthesised subquery followed by the alias the context assigns to
 * this source. The nested select is evaluated to a list of statements, and only a list of exactly
 * one is accepted, since a FROM item holds one query.
 */
package com._1c.dmf.internal.sqlframework.postgresql.tablesource;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ITableSourceEvaluator;
import com._1c.dmf.sql.operators.SelectTableSource;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.util.List;

public class SelectTableSourceEvaluator implements ITableSourceEvaluator<SelectTableSource>
{

	@Override
	public Class<SelectTableSource> evaluableType()
	{
		return SelectTableSource.class;
	}

	@Override
	public String evaluateSql(SelectTableSource tableSource, ISqlEvaluationContext context)
	{
		List<String> sql = context.evaluate(tableSource.getSelect());
		// Any other count, zero included, fails with both the count and the joined statements in
		// the message.
		if (sql.size() != 1)
		{
			throw new UnsupportedEvaluableException(IMessagesList.Messages.table_source_has_been_evaluated_into_several_queries(sql.size(),
					Joiner.on("; ").join(sql)), tableSource);
		}
		return "(" + Iterables.getOnlyElement(sql) + ") AS " + context.getTableAlias(tableSource);
	}

}
