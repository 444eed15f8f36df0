/*
 * Maps the bit PostgreSQL type to a fixed-width BIT definition and refuses to produce constant
 * literals.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.BitPostgresqlType;

import javax.annotation.Nullable;

/**
 * {@link ISqlTypeEvaluator Фабрикаоценки} {@link BitPostgresqlType типа BitPostgresqlType}
 */
public class BitPostgresqlTypeEvaluator implements ISqlTypeEvaluator<BitPostgresqlType>
{

	@Override
	public Class<BitPostgresqlType> evaluableType()
	{
		return BitPostgresqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(BitPostgresqlType type, ISqlEvaluationContext context)
	{
		// The width is the type's bit count, e.g. 8 gives "BIT(8)".
		return "BIT(" + type.getBitCount() + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, BitPostgresqlType evaluable, ISqlEvaluationContext context)
	{
		// Every constant request fails with an unsupported-evaluable error naming the type,
		// whatever the value, null included.
		throw new UnsupportedEvaluableException(IMessagesList.Messages.evaluation_constant_literal_not_supported(), evaluable);
	}

}
