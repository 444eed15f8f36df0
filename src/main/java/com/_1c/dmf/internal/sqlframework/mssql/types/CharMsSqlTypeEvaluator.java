/*
 * Maps fixed-length CHAR types to "CHAR(n)" and renders strings as N-prefixed, space-padded
 * literals with single quotes escaped.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.CharMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link CharMsSqlType}.
 *
 */
public class CharMsSqlTypeEvaluator implements ISqlTypeEvaluator<CharMsSqlType>
{

	@Override
	public Class<CharMsSqlType> evaluableType()
	{
		return CharMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(CharMsSqlType type, ISqlEvaluationContext context)
	{
		return "CHAR(" + type.getLength() + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, CharMsSqlType type, ISqlEvaluationContext context)
	{
		// Null becomes an empty string, so length 3 yields N'   '. With length 5, "it's" is padded
		// to five characters and its quote doubled, giving N'it''s '.
		if (value == null)
		{
			value = "";
		}
		return MsSqlConstantLiterals.unicodeStringLiteral((String)value, type.getLength());
	}

}
