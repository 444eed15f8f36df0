/*
 * Maps the generic binary data type onto PostgreSQL BYTEA by handing both the type definition and
 * constant literals to a bytea evaluator, passing a newly built bytea type in place of the generic
 * one.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.BinaryDataSqlType;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;

import javax.annotation.Nullable;

/**
 * Фабрика оценки {@link BinaryDataSqlType типа BinaryDataSqlType}. Делегирует гнерацию sql выражений ByteAPostgresqlType
 */
public class BinaryDataSqlTypeEvaluator implements ISqlTypeEvaluator<BinaryDataSqlType>
{

	/**
	 * The delegate holds no fields, so one instance serves every call.
	 */
	private final ByteAPostgresqlTypeEvaluator evaluator = new ByteAPostgresqlTypeEvaluator();

	@Override
	public Class<BinaryDataSqlType> evaluableType()
	{
		return BinaryDataSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(BinaryDataSqlType type, ISqlEvaluationContext context)
	{
		// The argument false goes to the bytea type factory; none of the incoming type's own
		// properties are read.
		return evaluator.evaluateTypeDefinition(PostgresqlTypes.bytea(false), context);
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, BinaryDataSqlType evaluable, ISqlEvaluationContext context)
	{
		return evaluator.evaluateConstantLiteral(value, PostgresqlTypes.bytea(false), context);
	}
}
