/*
 * Maps TIMESTAMP types to the "TIMESTAMP" definition; constant literals are not supported, and
 * every request for one throws.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.TimestampMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluate {@link TimestampMsSqlType} to a SQL type definition.
 * Constant value is not supported.
 *
 */
public class TimestampMsSqlTypeEvaluator implements ISqlTypeEvaluator<TimestampMsSqlType>
{

	@Override
	public Class<TimestampMsSqlType> evaluableType()
	{
		return TimestampMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(TimestampMsSqlType type, ISqlEvaluationContext context)
	{
		return "TIMESTAMP";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, TimestampMsSqlType type,
			ISqlEvaluationContext context)
	{
		// Throws for any value, null included, with the localized unsupported-literal message and
		// the timestamp type itself. No TIMESTAMP literal can be built through this evaluator.
		throw new UnsupportedEvaluableException(IMessagesList.Messages.evaluation_constant_literal_not_supported(),
				type);
	}

}
