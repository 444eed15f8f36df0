/*
 * Renders a table reference as an optionally schema-qualified table name followed by the alias the
 * context assigns to this source.
 */
package com._1c.dmf.internal.sqlframework.postgresql.tablesource;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ITableSourceEvaluator;
import com._1c.dmf.sql.operators.TableReference;

public class TableReferenceEvaluator implements ITableSourceEvaluator<TableReference>
{

	@Override
	public Class<TableReference> evaluableType()
	{
		return TableReference.class;
	}

	@Override
	public String evaluateSql(TableReference tableSource, ISqlEvaluationContext context)
	{
		StringBuilder sb = new StringBuilder();
		// With schema s, table t and alias a the result is "s.t AS a"; without a schema it is "t
		// AS a".
		if (tableSource.getSchemaName() != null)
		{
			sb.append(context.evaluate(tableSource.getSchemaName()));
			sb.append(".");
		}
		sb.append(context.evaluate(tableSource.getTableName()));
		sb.append(" AS ");
		sb.append(context.getTableAlias(tableSource));
		return sb.toString();
	}

}
