/*
 * Maps the generic integer type to PostgreSQL INT and writes constants as decimal literals, the
 * same way as the INT4 evaluator.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.IntegerSqlType;

import javax.annotation.Nullable;

/**
 * Фабрика оценки {@link IntegerSqlType типа IntegerSqlType}
 */
public class IntegerSqlTypeEvaluator implements ISqlTypeEvaluator<IntegerSqlType>
{
	@Override
	public Class<IntegerSqlType> evaluableType()
	{
		return IntegerSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(IntegerSqlType type, ISqlEvaluationContext context)
	{
		return "INT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, IntegerSqlType evaluable, ISqlEvaluationContext context)
	{
		// Null becomes 0; otherwise the value must be an Integer, so a Long fails the cast, e.g. 5
		// gives "5".
		Integer intVal = value == null ? 0 : (Integer) value;
		return Integer.toString(intVal);
	}
}
