/*
 * Renders a column definition as a SQL Server clause. A computed column yields "AS (expr)", with
 * PRIMARY KEY appended when flagged. Any other column yields its type, then an explicit NULL or
 * NOT NULL, then an optional DEFAULT and PRIMARY KEY, in that fixed order.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.sql.operators.ColumnDefinition;

/**
 * Evaluator of {@link ColumnDefinition} producing MS Sql Server specific query
 *
 */
public class ColumnDefinitionEvaluator implements IColumnDefinitionEvaluator {

	@Override
	public String evaluate(ColumnDefinition columnDefinition, ISqlEvaluationContext context) {

		// For computed columns the type, nullability and default are skipped; only the key flag is
		// kept, as in "AS (a + b) PRIMARY KEY".
		if (null != columnDefinition.getComputedExpression()) {
			return "AS (" + context.evaluate(columnDefinition.getComputedExpression()) + ")"
					+ (columnDefinition.isPrimaryKey() ? " PRIMARY KEY" : "");
		}

		StringBuilder sb = new StringBuilder(context.evaluateTypeDefinition(columnDefinition.getSqlType()));

		// Nullability is always written out explicitly rather than left to the server's default.
		sb.append(columnDefinition.isNullable() ? " NULL" : " NOT NULL");

		if (null != columnDefinition.getDefaultExpression()) {
			sb.append(" DEFAULT ");
			sb.append(context.evaluate(columnDefinition.getDefaultExpression()));
		}

		if (columnDefinition.isPrimaryKey()) {
			sb.append(" PRIMARY KEY");
		}

		return sb.toString();
	}

}
