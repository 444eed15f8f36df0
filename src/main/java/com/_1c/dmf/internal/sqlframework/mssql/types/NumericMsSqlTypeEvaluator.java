/*
 * Maps NUMERIC types to their definition with optional precision and scale, and renders BigDecimal
 * values as plain decimal literals.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.NumericMsSqlType;

import java.math.BigDecimal;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link NumericMsSqlType}.
 *
 */
public class NumericMsSqlTypeEvaluator implements ISqlTypeEvaluator<NumericMsSqlType>
{

	@Override
	public Class<NumericMsSqlType> evaluableType()
	{
		return NumericMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(NumericMsSqlType type, ISqlEvaluationContext context)
	{
		// Precision 0 or below leaves out the parentheses: precision 10 and scale 2 give
		// "NUMERIC(10, 2)", while precision 0 gives "NUMERIC".
		return "NUMERIC" + (type.getPrecision() > 0
				? "(" + type.getPrecision() + ", " + type.getScale() + ")"
				: "");
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, NumericMsSqlType type, ISqlEvaluationContext context)
	{
		if (value == null)
		{
			value = BigDecimal.ZERO;
		}
		// toPlainString avoids exponent notation, so 1E+3 prints as 1000. A null value has already
		// been replaced by zero and prints as 0.
		return ((BigDecimal)value).toPlainString();
	}

}
