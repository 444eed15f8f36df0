/*
 * Renders the generic string type for SQL Server as NVARCHAR(MAX), and its values as unpadded
 * N-prefixed literals with single quotes doubled.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.StringSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link StringSqlType}.
 *
 */
public class StringSqlTypeEvaluator implements ISqlTypeEvaluator<StringSqlType>
{

	@Override
	public Class<StringSqlType> evaluableType()
	{
		return StringSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(StringSqlType type, ISqlEvaluationContext context)
	{
		return "NVARCHAR(MAX)";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, StringSqlType type, ISqlEvaluationContext context)
	{
		if (value == null)
		{
			// Null becomes an empty string, giving N''. The string a'b gives N'a''b', and no
			// padding is applied, since no length is passed.
			value = "";
		}
		return MsSqlConstantLiterals.unicodeStringLiteral((String)value);
	}

}
