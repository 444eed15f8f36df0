/*
 * Maps the four-byte integer PostgreSQL type to INT4 and writes constants as decimal literals.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.Int4PostgresqlType;

import javax.annotation.Nullable;

/**
 * Фабрика оценки {@link Int4PostgresqlType типа Int4PostgresqlType}
 */
public class Int4PostgresqlTypeEvaluator implements ISqlTypeEvaluator<Int4PostgresqlType>
{
	@Override
	public Class<Int4PostgresqlType> evaluableType()
	{
		return Int4PostgresqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(Int4PostgresqlType type, ISqlEvaluationContext context)
	{
		return "INT4";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, Int4PostgresqlType evaluable, ISqlEvaluationContext context)
	{
		// Null becomes 0; a non-null value must be an Integer or the cast fails, e.g. -7 gives
		// "-7".
		Integer intVal = value == null ? 0 : (Integer) value;
		return Integer.toString(intVal);

	}

}
