/*
 * Maps the fixed-length MCHAR type to a sized definition and writes string constants cast to
 * MCHAR.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.MCharPostgresqlType;

import javax.annotation.Nullable;

/**
 * {@link ISqlTypeEvaluator Фабрика оценки} {@link MCharPostgresqlType типа MCharPostgresqlType}
 */
public class MCharPostgresqlTypeEvalutator implements ISqlTypeEvaluator<MCharPostgresqlType>
{
	@Override
	public Class<MCharPostgresqlType> evaluableType()
	{
		return MCharPostgresqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(MCharPostgresqlType type, ISqlEvaluationContext context)
	{
		// The length comes straight from the type, e.g. 10 gives "MCHAR(10)".
		return "MCHAR(" + type.getLength() + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, MCharPostgresqlType evaluable, ISqlEvaluationContext context)
	{
		// Null becomes the empty string; the literal is built by the shared string-literal helper,
		// which also receives the type's length, then suffixed with ::MCHAR.
		String stringValue = value == null ? "" : (String) value;
		return PostgresqlConstantLiterals.stringLiteral(evaluable, stringValue,
				evaluable.getLength()) + "::MCHAR";
	}

}
