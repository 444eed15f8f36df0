/*
 * Maps the bytea PostgreSQL type to BYTEA and writes binary constants in hex form as a cast escape
 * string.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.ByteAPostgresqlType;

import javax.annotation.Nullable;

/**
 * Фабрика оценки {@link ByteAPostgresqlType типа ByteAPostgresqlType}
 */
public class ByteAPostgresqlTypeEvaluator implements ISqlTypeEvaluator<ByteAPostgresqlType>
{
	@Override
	public Class<ByteAPostgresqlType> evaluableType()
	{
		return ByteAPostgresqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(ByteAPostgresqlType type, ISqlEvaluationContext context)
	{
		return "BYTEA";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, ByteAPostgresqlType evaluable, ISqlEvaluationContext context)
	{
		byte[] binValue = value == null ? new byte[0] : (byte[]) value;
		// The Java literal yields E'\\x, an escape string whose doubled backslash PostgreSQL reads
		// as one, giving the hex prefix.
		StringBuilder valueBuilder = new StringBuilder("E'\\\\x");
		for (byte b : binValue)
		{
			// Each byte becomes two uppercase hex digits, negatives included, e.g. {0x0A, -1}
			// gives E'\\x0AFF'::BYTEA; null or empty input gives E'\\x'::BYTEA.
			valueBuilder.append(String.format("%02X", b));
		}
		valueBuilder.append("'::BYTEA");
		return valueBuilder.toString();
	}
}
