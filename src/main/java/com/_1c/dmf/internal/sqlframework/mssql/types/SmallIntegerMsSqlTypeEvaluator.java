/*
 * Maps SMALLINT to its definition and renders Short values as decimal literals.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.SmallIntegerMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link SmallIntegerMsSqlType}.
 *
 */
public class SmallIntegerMsSqlTypeEvaluator implements ISqlTypeEvaluator<SmallIntegerMsSqlType>
{

	@Override
	public Class<SmallIntegerMsSqlType> evaluableType()
	{
		return SmallIntegerMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(SmallIntegerMsSqlType type, ISqlEvaluationContext context)
	{
		return "SMALLINT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, SmallIntegerMsSqlType type,
			ISqlEvaluationContext context)
	{
		if (value == null)
		{
			// The cast to short matters: a plain 0 would box to Integer and fail the Short cast
			// below. With the cast, null yields "0".
			value = (short)0;
		}
		return Short.toString((Short)value);
	}

}
