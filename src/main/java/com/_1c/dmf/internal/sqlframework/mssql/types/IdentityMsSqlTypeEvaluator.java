/*
 * Maps identity columns to "INT IDENTITY" and refuses to produce constant literals for them.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.IdentityMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link IdentityMsSqlType}.
 *
 */
public class IdentityMsSqlTypeEvaluator implements ISqlTypeEvaluator<IdentityMsSqlType>
{

	@Override
	public Class<IdentityMsSqlType> evaluableType()
	{
		return IdentityMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(IdentityMsSqlType type, ISqlEvaluationContext context)
	{
		return "INT IDENTITY";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, IdentityMsSqlType type, ISqlEvaluationContext context)
	{
		// Always throws for any value, null included. The exception carries the localized
		// unsupported-literal message together with the type itself.
		throw new UnsupportedEvaluableException(IMessagesList.Messages.evaluation_constant_literal_not_supported(),
				type);
	}

}
