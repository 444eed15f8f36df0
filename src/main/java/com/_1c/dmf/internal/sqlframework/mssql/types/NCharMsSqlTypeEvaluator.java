/*
 * Maps NCHAR types to "NCHAR(n)" and renders strings as N-prefixed literals, padded with spaces to
 * n and with single quotes doubled.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.NCharMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link NCharMsSqlType}.
 *
 */
public class NCharMsSqlTypeEvaluator implements ISqlTypeEvaluator<NCharMsSqlType>
{

	@Override
	public Class<NCharMsSqlType> evaluableType()
	{
		return NCharMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(NCharMsSqlType type, ISqlEvaluationContext context)
	{
		return "NCHAR(" + type.getLength() + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, NCharMsSqlType type, ISqlEvaluationContext context)
	{
		// Null becomes an empty string, so length 2 yields N'  '. A string longer than the length
		// is kept whole, because padEnd only lengthens.
		if (value == null)
		{
			value = "";
		}
		return MsSqlConstantLiterals.unicodeStringLiteral((String)value, type.getLength());
	}

}
