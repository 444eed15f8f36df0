/*
 * Maps the boolean PostgreSQL type to BOOLEAN and writes its constants as the keywords TRUE or
 * FALSE.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.BooleanPostgresqlType;

import javax.annotation.Nullable;

/**
 * Фабрика оценки {@link BooleanPostgresqlType типа BooleanPostgresqlType}
 */
public class BooleanPostgresqlTypeEvaluator implements ISqlTypeEvaluator<BooleanPostgresqlType>
{
	@Override
	public Class<BooleanPostgresqlType> evaluableType()
	{
		return BooleanPostgresqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(BooleanPostgresqlType type, ISqlEvaluationContext context)
	{
		return "BOOLEAN";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, BooleanPostgresqlType evaluable, ISqlEvaluationContext context)
	{
		// Null is treated as false; a non-null value is unboxed by the cast, so any object other
		// than a Boolean throws.
		boolean bval = value == null ? false : (boolean) value;
		return bval ? "TRUE" : "FALSE";
	}

}
