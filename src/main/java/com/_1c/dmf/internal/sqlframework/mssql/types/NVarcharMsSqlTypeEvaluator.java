/*
 * Maps NVARCHAR types to their definition and renders strings as unpadded N-prefixed literals,
 * whatever the declared length.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.NVarcharMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link NVarcharMsSqlType}.
 *
 */
public class NVarcharMsSqlTypeEvaluator implements ISqlTypeEvaluator<NVarcharMsSqlType>
{

	@Override
	public Class<NVarcharMsSqlType> evaluableType()
	{
		return NVarcharMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(NVarcharMsSqlType type, ISqlEvaluationContext context)
	{
		// A length of -1 is written as MAX, so -1 gives "NVARCHAR(MAX)" and 50 gives
		// "NVARCHAR(50)".
		return "NVARCHAR(" + (type.getLength() == -1 ? "MAX" : type.getLength()) + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, NVarcharMsSqlType type, ISqlEvaluationContext context)
	{
		if (value == null)
		{
			// Null becomes an empty string, which produces N''.
			value = "";
		}
		return MsSqlConstantLiterals.unicodeStringLiteral((String)value);
	}

}
