/*
 * Maps the NUMERIC type to its definition and writes constants using the string form of
 * BigDecimal.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.NumericPostgresqlType;

import java.math.BigDecimal;

import javax.annotation.Nullable;

/**
 * {@link ISqlTypeEvaluator Фабрика оценки} {@link NumericPostgresqlType типа NUMERIC в PostgreSQL}
 */
public class NumericPostgresqlTypeEvaluator implements ISqlTypeEvaluator<NumericPostgresqlType>
{

	@Override
	public Class<NumericPostgresqlType> evaluableType()
	{
		return NumericPostgresqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(NumericPostgresqlType evaluable, ISqlEvaluationContext context)
	{
		// Precision and scale are written only when precision is positive, e.g. 10 and 2 give
		// "NUMERIC(10, 2)", while 0 gives bare "NUMERIC".
		return "NUMERIC"
				+ (evaluable.getPrecision() > 0 ? "(" + evaluable.getPrecision() + ", " + evaluable.getScale() + ")" : "");

	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, NumericPostgresqlType evaluable, ISqlEvaluationContext context)
	{
		// Null becomes zero and any other value must be a BigDecimal; its toString can use
		// exponent notation, e.g. "1E+3".
		BigDecimal bd = value == null ? BigDecimal.ZERO : (BigDecimal) value;
		return bd.toString();
	}

}
