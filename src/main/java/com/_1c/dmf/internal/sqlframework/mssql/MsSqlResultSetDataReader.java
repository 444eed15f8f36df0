/*
 * Reads dates through the base ResultSetDataReader and then shifts them back by the injected year
 * offset. All other reading is inherited unchanged.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.internal.sqlframework.ResultSetDataReader;
import com.google.inject.Inject;

import java.time.LocalDateTime;

import javax.annotation.Nullable;

/**
 * An implementation of {@link com._1c.dmf.internal.sqlframework.ResultSetDataReader} with Microsoft SQL specific data reading.
 *
 */
public class MsSqlResultSetDataReader extends ResultSetDataReader
{
	@Inject
	@YearOffset
	private int yearOffset;

	@Override
	@Nullable
	public LocalDateTime getDate(@Nullable Object result)
	{
		LocalDateTime date = super.getDate(result);
		// A null result stays null. With an offset of 2000, 4024-05-01T00:00 becomes
		// 2024-05-01T00:00, and 4024-02-29 becomes 2024-02-29.
		return date == null ? null : date.plusYears(-yearOffset);
	}
}
