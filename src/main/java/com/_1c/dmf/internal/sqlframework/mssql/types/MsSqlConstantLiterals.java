package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.SqlType;
import com.google.common.base.Strings;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;

/**
 * SQL Server constant literals.
 *
 */
public final class MsSqlConstantLiterals
{

	private MsSqlConstantLiterals()
	{

	}

	/**
	 * <p>
	 * Convert string to MS SQL Unicode literal
	 * </p>
	 *
	 * @param str String for literal creation
	 * @return Unicode literal to distinguish from ASCII (particularly in COLLATE clause)
	 */
	public static String unicodeStringLiteral(String str)
	{
		return stringLiteral(str, true, 0);
	}

	/**
	 * <p>
	 * Convert string to MS SQL Unicode literal
	 * </p>
	 *
	 * @param str String for literal creation
	 * @param fixedLength output literal length (needed for CHAR/NCHAR/VARBINARY)
	 * @return Unicode literal to distinguish from ASCII (particularly in COLLATE clause)
	 */
	public static String unicodeStringLiteral(String str, int fixedLength)
	{
		return stringLiteral(str, true, fixedLength);
	}

	/**
	 * <p>Convert string to MS SQL string literal.</p>
	 *
	 * @param str String for literal creation
	 * @param unicode should we add leading "N"
	 * @return string literal
	 */
	public static String stringLiteral(String str, boolean unicode)
	{
		return stringLiteral(str, unicode, 0);
	}

	/**
	 * <p>Convert string to MS SQL string literal.</p>
	 *
	 * @param str String for literal creation
	 * @param unicode should we add leading "N"
	 * @param fixedLength output literal length (needed for CHAR/NCHAR/VARBINARY)
	 * @return string literal
	 */
	public static String stringLiteral(String str, boolean unicode, int fixedLength)
	{
		StringBuilder sb = new StringBuilder();
		if (unicode)
		{
			sb.append("N");
		}
		sb.append("'");
		// Padding comes before escaping, so fixedLength counts source characters; e.g. "a'b" with
		// length 4 gives N'a''b '. Longer strings are not truncated.
		if (fixedLength > 0)
		{
			sb.append(escape(Strings.padEnd(str, fixedLength, ' ')));
		}
		else
		{
			sb.append(escape(str));
		}
		sb.append("'");
		return sb.toString();
	}

	/**
	 * <p>Convert bytes to MS SQL binary literal.</p>
	 *
	 * @param data binary data
	 * @return MS SQL binary literal
	 */
	public static String binaryLiteral(byte[] data)
	{
		return binaryLiteral(data, 0);
	}

	/**
	 * <p>Convert bytes to MS SQL binary literal.</p>
	 *
	 * @param data binary data
	 * @param fixedLength output literal length (needed for CHAR/NCHAR/VARBINARY)
	 * @return MS SQL binary literal
	 */
	public static String binaryLiteral(byte[] data, int fixedLength)
	{
		StringBuilder sb = new StringBuilder("0x");
		for (byte b : data)
		{
			// %02X prints a signed byte as two unsigned hex digits; e.g. -1 gives FF.
			sb.append(String.format("%02X", b));
		}
		// Pads with zero bytes up to fixedLength; e.g. {0x0A} with length 3 gives 0x0A0000. Longer
		// data is left as is.
		if (fixedLength > 0 && data.length < fixedLength)
		{
			sb.append(Strings.repeat("00", fixedLength - data.length));
		}
		return sb.toString();
	}

	// DATETIME
	private static final LocalDateTime ZERO_DATE_DATE = LocalDateTime.of(1, 1, 2, 0, 0, 0);
	/**
	 * 1753-01-01 is the earliest date the DATETIME type accepts.
	 */
	private static final int START_YEAR_IN_SQL_SERVER = 1753;
	private static final int START_MONTH_IN_SQL_SERVER = 1;
	private static final int START_DAY_IN_SQL_SERVER = 1;
	private static final LocalDateTime ZERO_DATE_IN_SQL_SERVER_DATE = LocalDateTime.of(START_YEAR_IN_SQL_SERVER,
			START_MONTH_IN_SQL_SERVER, START_DAY_IN_SQL_SERVER, 0, 0, 0);

	/**
	 * Convert {@link LocalDateTime} to a literal of main SQL types (DATETIME, DATETIME2)
	 *
	 * @param sqlType Type representing output literal type
	 * @param dateTime Date
	 * @param yearOffset offset for input date
	 * @return ISO 8601 date
	 */
	public static String datetimeLiteral(SqlType sqlType, LocalDateTime dateTime, int yearOffset)
	{
		// Produces e.g. '17530101 10:15:30.5': compact date, a space, then ISO time without
		// trailing fraction zeros.
		DateTimeFormatter dateTimeFormatter = new DateTimeFormatterBuilder().appendLiteral("'")
				.append(DateTimeFormatter.BASIC_ISO_DATE).appendLiteral(" ").append(DateTimeFormatter.ISO_TIME)
				.appendLiteral("'").toFormatter();

		LocalDateTime finalDate;
		// A positive offset shifts every date forward with no range check. A zero or negative
		// offset takes the branches below.
		if (yearOffset > 0)
		{
			// just add offset to the stored date
			finalDate = dateTime.plusYears(yearOffset);
		}
		else if (dateTime.compareTo(ZERO_DATE_DATE) < 0)
		{
			// Dates before 0001-01-02, such as the null default, map to 1753-01-01, keeping hour,
			// minute and second. Fractions are dropped.
			finalDate = LocalDateTime.of(START_YEAR_IN_SQL_SERVER, START_MONTH_IN_SQL_SERVER, START_DAY_IN_SQL_SERVER,
					dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond());
		}
		else
		{
			// Remaining dates before 1753-01-01 cannot be stored without an offset, so they are
			// rejected.
			if (dateTime.compareTo(ZERO_DATE_IN_SQL_SERVER_DATE) < 0)
			{
				throw new UnsupportedEvaluableException(
						IMessagesList.Messages.date_cannot_be_stored_in_database(dateTime), sqlType);
			}
			finalDate = dateTime;
		}
		return finalDate.format(dateTimeFormatter);
	}

	private static String escape(String str)
	{
		return str.replace("'", "''");
	}

}
