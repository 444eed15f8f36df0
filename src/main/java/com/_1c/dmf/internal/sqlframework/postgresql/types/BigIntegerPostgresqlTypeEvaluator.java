/*
 * Maps the big integer PostgreSQL type to BIGINT and writes its constants as plain decimal
 * literals.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.BigIntegerPostgresqlType;

import javax.annotation.Nullable;

/**
 * Фабрика оценки {@link BigIntegerPostgresqlType типа BigIntegerPostgresqlType}
 */
public class BigIntegerPostgresqlTypeEvaluator implements ISqlTypeEvaluator<BigIntegerPostgresqlType>
{
	@Override
	public Class<BigIntegerPostgresqlType> evaluableType()
	{
		return BigIntegerPostgresqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(BigIntegerPostgresqlType evaluable, ISqlEvaluationContext context)
	{
		return "BIGINT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, BigIntegerPostgresqlType evaluable, ISqlEvaluationContext context)
	{
		// Null becomes 0; a non-null value must be a Long or the cast throws, e.g. 42L gives "42".
		Long longVal = value == null ? 0 : (Long) value;
		return Long.toString(longVal);

	}

}
