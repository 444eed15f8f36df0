/*
 * Renders the generic binary data type by passing every call to an image evaluator. The type is
 * therefore written as IMAGE and its values as unpadded hexadecimal literals, and the
 * BinaryDataSqlType argument itself is never read.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.BinaryDataSqlType;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link BinaryDataSqlType}.
 *
 */
public class BinaryDataSqlTypeEvaluator implements ISqlTypeEvaluator<BinaryDataSqlType>
{

	/**
	 * Created once per instance in the constructor and used only to forward calls, with
	 * MsSqlTypes.image() in place of the incoming type.
	 */
	private final ImageMsSqlTypeEvaluator evaluator;

	/**
	 * Default constructor.
	 */
	public BinaryDataSqlTypeEvaluator()
	{
		evaluator = new ImageMsSqlTypeEvaluator();
	}

	@Override
	public Class<BinaryDataSqlType> evaluableType()
	{
		return BinaryDataSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(BinaryDataSqlType type, ISqlEvaluationContext context)
	{
		return evaluator.evaluateTypeDefinition(MsSqlTypes.image(), context);
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, BinaryDataSqlType type,
			ISqlEvaluationContext context)
	{
		return evaluator.evaluateConstantLiteral(value, MsSqlTypes.image(), context);
	}

}
