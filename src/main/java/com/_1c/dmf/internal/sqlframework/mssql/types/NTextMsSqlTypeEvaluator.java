/*
 * Maps NTEXT to its definition and renders strings as N-prefixed literals with single quotes
 * escaped and no padding.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.NTextMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link NTextMsSqlType}.
 *
 */
public class NTextMsSqlTypeEvaluator implements ISqlTypeEvaluator<NTextMsSqlType>
{

	@Override
	public Class<NTextMsSqlType> evaluableType()
	{
		return NTextMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(NTextMsSqlType type, ISqlEvaluationContext context)
	{
		return "NTEXT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, NTextMsSqlType type, ISqlEvaluationContext context)
	{
		// Null becomes an empty string, giving N''. The string a'b becomes N'a''b', because escape
		// doubles each single quote.
		if (value == null)
		{
			value = "";
		}
		return MsSqlConstantLiterals.unicodeStringLiteral((String)value);
	}

}
