/*
 * Maps IMAGE types to their definition and renders byte arrays as unpadded hexadecimal literals;
 * BinaryDataSqlTypeEvaluator forwards its calls here too.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.ImageMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link ImageMsSqlType}.
 *
 */
public class ImageMsSqlTypeEvaluator implements ISqlTypeEvaluator<ImageMsSqlType>
{

	@Override
	public Class<ImageMsSqlType> evaluableType()
	{
		return ImageMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(ImageMsSqlType type, ISqlEvaluationContext context)
	{
		return "IMAGE";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, ImageMsSqlType type, ISqlEvaluationContext context)
	{
		// Null becomes an empty array, giving the bare literal 0x. No length is passed, so no
		// padding is added, and the bytes {0x01, 0xAB} give 0x01AB.
		if (value == null)
		{
			value = new byte[0];
		}
		return MsSqlConstantLiterals.binaryLiteral((byte[])value);
	}

}
