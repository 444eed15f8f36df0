/*
 * Renders a JoinedTable as "(left TYPE JOIN right ON condition)". Both sides and the condition go
 * back through the context, so nested joins, table references and subqueries recurse through their
 * own evaluators. A join type missing from the map raises UnsupportedEvaluableException before any
 * text is built.
 */
package com._1c.dmf.internal.sqlframework.mssql.tablesource;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ITableSourceEvaluator;
import com._1c.dmf.sql.operators.JoinedTable;
import com._1c.dmf.sql.operators.JoinedTable.JoinType;
import com.google.common.collect.ImmutableMap;

/**
 * Evaluator of {@link JoinedTable} producing MS Sql Server specific query
 * 
 *
 */
public class JoinedTableEvaluator implements ITableSourceEvaluator<JoinedTable> {

	/**
	 * Supported join types with their SQL keywords; the key set doubles as the supported-type
	 * check.
	 */
	private static final ImmutableMap<JoinType, String> joinTypeNames = ImmutableMap.of(JoinType.INNER, "INNER",
			JoinType.LEFT, "LEFT", JoinType.RIGHT, "RIGHT", JoinType.FULL, "FULL");

	@Override
	public Class<JoinedTable> evaluableType() {
		return JoinedTable.class;
	}

	@Override
	public String evaluateSql(JoinedTable tableSource, ISqlEvaluationContext context) {

		if (!joinTypeNames.containsKey(tableSource.getJoinType())) {
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.unsupported_join_type(tableSource.getJoinType()), tableSource);
		} else {

			StringBuilder sb = new StringBuilder();
			// The whole join is wrapped in parentheses so a join used as one side of another stays
			// grouped, e.g. "((A INNER JOIN B ON c1) LEFT JOIN C ON c2)".
			sb.append("(");

			sb.append(context.evaluate(tableSource.getLeftSource()));

			sb.append(" ");
			sb.append(joinTypeNames.get(tableSource.getJoinType()));
			sb.append(" JOIN ");

			sb.append(context.evaluate(tableSource.getRightSource()));
			sb.append(" ON ");

			sb.append(context.evaluate(tableSource.getJoinCondition()));

			sb.append(")");

			return sb.toString();
		}
	}
}
