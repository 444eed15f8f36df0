/*
 * Renders the generic integer SQL type for SQL Server exactly as IntegerMsSqlTypeEvaluator does:
 * the definition is "INT" and values become decimal Integer literals.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.IntegerSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link IntegerSqlType}.
 *
 */
public class IntegerSqlTypeEvaluator implements ISqlTypeEvaluator<IntegerSqlType>
{

	@Override
	public Class<IntegerSqlType> evaluableType()
	{
		return IntegerSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(IntegerSqlType type, ISqlEvaluationContext context)
	{
		return "INT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, IntegerSqlType type, ISqlEvaluationContext context)
	{
		// Null becomes 0 rather than NULL. Values must be Integer, and any other boxed number
		// fails the cast with a ClassCastException.
		if (value == null)
		{
			value = 0;
		}
		return Integer.toString((Integer)value);
	}

}
