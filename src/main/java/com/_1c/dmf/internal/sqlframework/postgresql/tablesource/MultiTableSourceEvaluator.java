/*
 * Renders several table sources as a comma-separated list, each evaluated by the shared context,
 * e.g. sources rendering as "x" and "y" give "x, y"; an empty list gives empty text.
 */
package com._1c.dmf.internal.sqlframework.postgresql.tablesource;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ITableSourceEvaluator;
import com._1c.dmf.sql.operators.MultiTableSource;
import com.google.common.base.Joiner;

public class MultiTableSourceEvaluator implements ITableSourceEvaluator<MultiTableSource>
{

	@Override
	public Class<MultiTableSource> evaluableType()
	{
		return MultiTableSource.class;
	}

	@Override
	public String evaluateSql(MultiTableSource tableSource, ISqlEvaluationContext context)
	{
		return Joiner.on(", ").join(tableSource.getTableSources().stream().map(context::evaluate).iterator());
	}
}
