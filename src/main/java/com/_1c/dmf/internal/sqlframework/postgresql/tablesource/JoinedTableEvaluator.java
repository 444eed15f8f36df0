/*
 * Renders a joined table as a parenthesised join of two evaluated table sources with an ON
 * condition, and rejects join types that have no mapped keyword.
 */
package com._1c.dmf.internal.sqlframework.postgresql.tablesource;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ITableSourceEvaluator;
import com._1c.dmf.sql.operators.JoinedTable;
import com.google.common.collect.ImmutableMap;

public class JoinedTableEvaluator implements ITableSourceEvaluator<JoinedTable>
{

	/**
	 * Maps each accepted join type to its SQL keyword; a type absent from this map makes
	 * evaluation fail before any text is built.
	 */
	private static final ImmutableMap<JoinedTable.JoinType, String> joinTypeNames = ImmutableMap
			.of(JoinedTable.JoinType.INNER, "INNER", JoinedTable.JoinType.LEFT, "LEFT", JoinedTable.JoinType.RIGHT, "RIGHT",
					JoinedTable.JoinType.FULL, "FULL");

	@Override
	public Class<JoinedTable> evaluableType()
	{
		return JoinedTable.class;
	}

	@Override
	public String evaluateSql(JoinedTable tableSource, ISqlEvaluationContext context)
	{
		if (!joinTypeNames.containsKey(tableSource.getJoinType()))
		{
			throw new UnsupportedEvaluableException(IMessagesList.Messages.unsupported_join_type(tableSource.getJoinType()), tableSource);
		}
		// The parentheses let joins nest, e.g. an inner join of a and b on c gives "(a INNER JOIN
		// b ON c)", which may itself be the left side of another join.
		return "(" + context.evaluate(tableSource.getLeftSource()) + " " + joinTypeNames.get(tableSource.getJoinType()) + " JOIN "
				+ context
						.evaluate(tableSource.getRightSource()) + " ON " + context.evaluate(tableSource.getJoinCondition()) + ")";
	}

}
