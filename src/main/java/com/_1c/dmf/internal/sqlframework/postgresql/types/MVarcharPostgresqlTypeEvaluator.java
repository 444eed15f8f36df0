/*
 * Maps the MVARCHAR type to its definition, with a size only when one is set, and writes string
 * constants cast to MVARCHAR.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.MVarcharPostgresqlType;

import javax.annotation.Nullable;

/**
 * {@link ISqlTypeEvaluator Фабрика оценки} {@link MVarcharPostgresqlType типа MVarcharPostgresqlType}
 */
public class MVarcharPostgresqlTypeEvaluator implements ISqlTypeEvaluator<MVarcharPostgresqlType>
{
	@Override
	public Class<MVarcharPostgresqlType> evaluableType()
	{
		return MVarcharPostgresqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(MVarcharPostgresqlType type, ISqlEvaluationContext context)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("MVARCHAR");
		// A null length gives plain "MVARCHAR"; a length of 50 gives "MVARCHAR(50)".
		if (type.getLength() != null)
		{
			sb.append("(");
			sb.append(type.getLength());
			sb.append(")");
		}
		return sb.toString();
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, MVarcharPostgresqlType evaluable, ISqlEvaluationContext context)
	{
		// Null becomes the empty string; unlike the MCHAR evaluator, no length is passed to the
		// literal helper.
		String stringValue = value == null ? "" : (String) value;
		return PostgresqlConstantLiterals.stringLiteral(evaluable, stringValue) + "::MVARCHAR";
	}

}
