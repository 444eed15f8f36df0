/*
 * Maps fixed-length BINARY types to "BINARY(n)" and turns byte arrays into hexadecimal literals
 * padded with zero bytes to that length.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.BinaryMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link BinaryMsSqlType}.
 *
 */
public class BinaryMsSqlTypeEvaluator implements ISqlTypeEvaluator<BinaryMsSqlType>
{

	@Override
	public Class<BinaryMsSqlType> evaluableType()
	{
		return BinaryMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(BinaryMsSqlType type, ISqlEvaluationContext context)
	{
		return "BINARY(" + type.getLength() + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, BinaryMsSqlType type, ISqlEvaluationContext context)
	{
		// Null becomes an empty array, which binaryLiteral pads to the full length: with length 3
		// the result is 0x000000, and the two bytes {0x0A, 0xFF} give 0x0AFF00.
		if (value == null)
		{
			value = new byte[0];
		}
		return MsSqlConstantLiterals.binaryLiteral((byte[])value, type.getLength());
	}

}
