/*
 * Maps the BIGINT column type to its SQL Server definition text and renders Long values as BIGINT
 * constant literals.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.BigIntegerMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link BigIntegerMsSqlType}.
 *
 */
public class BigIntegerMsSqlTypeEvaluator implements ISqlTypeEvaluator<BigIntegerMsSqlType>
{

	@Override
	public Class<BigIntegerMsSqlType> evaluableType()
	{
		return BigIntegerMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(BigIntegerMsSqlType type, ISqlEvaluationContext context)
	{
		return "BIGINT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, BigIntegerMsSqlType type, ISqlEvaluationContext context)
	{
		// A null value becomes 0, so the literal is "0" rather than NULL; any value that is not a
		// Long fails the cast below with a ClassCastException.
		if (value == null)
		{
			value = 0L;
		}
		return Long.toString((Long)value);
	}

}
