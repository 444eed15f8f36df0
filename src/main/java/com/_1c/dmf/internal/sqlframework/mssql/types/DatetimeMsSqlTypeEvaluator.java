/*
 * Maps DATETIME to its definition and renders LocalDateTime values, cut to whole milliseconds, as
 * quoted literals shifted by the injected year offset.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.YearOffset;
import com._1c.dmf.sql.types.mssql.DatetimeMsSqlType;
import com.google.inject.Inject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import javax.annotation.Nullable;

/**
 * Evaluator for {@link DatetimeMsSqlType}.
 *
 */
public class DatetimeMsSqlTypeEvaluator implements ISqlTypeEvaluator<DatetimeMsSqlType>
{

	private final int yearOffset;

	@Inject
	public DatetimeMsSqlTypeEvaluator(@YearOffset int yearOffset)
	{
		this.yearOffset = yearOffset;
	}

	@Override
	public Class<DatetimeMsSqlType> evaluableType()
	{
		return DatetimeMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(DatetimeMsSqlType type, ISqlEvaluationContext context)
	{
		return "DATETIME";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, DatetimeMsSqlType type,
			ISqlEvaluationContext context)
	{
		// Null becomes 0001-01-01 00:00. With offset 0, datetimeLiteral maps any date before
		// 0001-01-02 to 1753-01-01 and keeps the time, giving '17530101 00:00:00'; with offset
		// 2000 the same value becomes '20010101 00:00:00'.
		if (value == null)
		{
			value = LocalDateTime.of(1, 1, 1, 0, 0);
		}
		return MsSqlConstantLiterals.datetimeLiteral(type, ((LocalDateTime)value).truncatedTo(ChronoUnit.MILLIS),
				yearOffset);
	}

}
