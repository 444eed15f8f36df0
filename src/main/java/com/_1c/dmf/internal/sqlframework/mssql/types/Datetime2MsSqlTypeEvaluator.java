/*
 * Maps DATETIME2 types to "DATETIME2(p)" and renders LocalDateTime values as quoted literals
 * through MsSqlConstantLiterals.datetimeLiteral, applying the injected year offset.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.YearOffset;
import com._1c.dmf.sql.types.mssql.Datetime2MsSqlType;
import com.google.inject.Inject;

import java.time.LocalDateTime;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link Datetime2MsSqlType}.
 *
 */
public class Datetime2MsSqlTypeEvaluator implements ISqlTypeEvaluator<Datetime2MsSqlType>
{

	/**
	 * Injected through the YearOffset qualifier. A positive value moves every literal forward by
	 * that many years, while zero turns on the 1753 lower-bound handling in datetimeLiteral.
	 */
	private final int yearOffset;

	@Inject
	public Datetime2MsSqlTypeEvaluator(@YearOffset int yearOffset)
	{
		this.yearOffset = yearOffset;
	}

	@Override
	public Class<Datetime2MsSqlType> evaluableType()
	{
		return Datetime2MsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(Datetime2MsSqlType type, ISqlEvaluationContext context)
	{
		return "DATETIME2(" + type.getFractionalSecondsPrecision() + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, Datetime2MsSqlType type,
			ISqlEvaluationContext context)
	{
		if (value == null)
		{
			value = LocalDateTime.of(1, 1, 1, 0, 0);
		}
		LocalDateTime dateTime = (LocalDateTime)value;
		// Integer division drops precision below 100 ns units: 123456789 ns becomes 1234567 * 100
		// = 123456700.
		return MsSqlConstantLiterals.datetimeLiteral(type, dateTime.withNano(dateTime.getNano() / 100 * 100),
				yearOffset);
	}

}
