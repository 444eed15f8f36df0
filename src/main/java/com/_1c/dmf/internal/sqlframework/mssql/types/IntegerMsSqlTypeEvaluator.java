/*
 * Maps the SQL Server INT type to "INT" and renders Integer values as decimal literals.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.IntegerMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link IntegerMsSqlType}.
 *
 */
public class IntegerMsSqlTypeEvaluator implements ISqlTypeEvaluator<IntegerMsSqlType>
{

	@Override
	public Class<IntegerMsSqlType> evaluableType()
	{
		return IntegerMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(IntegerMsSqlType type, ISqlEvaluationContext context)
	{
		return "INT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, IntegerMsSqlType type, ISqlEvaluationContext context)
	{
		// Null becomes 0, so the literal is "0". A Long or Short value fails the Integer cast with
		// a ClassCastException, and negative values print with a leading minus, for example -5.
		if (value == null)
		{
			value = 0;
		}
		return Integer.toString((Integer)value);
	}

}
