package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.sql.operators.ColumnDefinition;

/**
 * Evaluator of {@link ColumnDefinition} producing MS Sql Server specific column definition
 *
 */
public interface IColumnDefinitionEvaluator {

	/**
	 * Evaluates the part of a column definition that follows the column name.
	 *
	 * @param columnDefinition column definition
	 * @param context evaluation context
	 * @return column definition without the column name
	 */
	String evaluate(ColumnDefinition columnDefinition, ISqlEvaluationContext context);
}
