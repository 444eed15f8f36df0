/*
 * Checks how the year offset passed to createMsSql changes the T-SQL. With an offset of 2000,
 * dates are written 2000 years later, read back 2000 years earlier, and date functions get
 * matching corrections; with 0, the lower date limit applies. Each test builds its connection
 * through connect over the one server of its instance and checks the first recorded statement.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static com._1c.dmf.sql.SqlIdentifier.name;
import static com._1c.dmf.sql.expressions.SqlExpressions.*;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.internal.sqlframework.SqlDataSourceFactory;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.SqlEvaluationException;
import com._1c.dmf.standin.MsSqlStandInDataSource;

import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The year offset of SQL Server data sources: dates written are shifted forward by it, dates read back are
 * shifted back, date functions compensate for it; and the date limits that apply without an offset.
 */
class MsSqlYearOffsetTest {

    /**
     * 6_000_000 ns is 6 ms, written as .006.
     */
    private static final LocalDateTime DATE = LocalDateTime.of(2020, 1, 2, 3, 4, 5, 6_000_000);

    private final MsSqlStandInDataSource server = new MsSqlStandInDataSource();

    private ISqlConnection connect(int yearOffset) {
        // Each call builds a new data source with the given year offset over the same server.
        return new SqlDataSourceFactory().createMsSql(server, yearOffset).getSqlConnection();
    }

    @Test
    void datesAreShiftedByYearOffsetBothWays() throws Exception {
        ISqlConnection connection = connect(2000);
        // Both the untyped and the datetime() constant are shifted: 2020 plus 2000 gives year 4020
        // in '40200102 ...'.
        connection.execute(insert(name("t"), List.of(name("a"), name("b")),
                List.of(constant(DATE), constant(MsSqlTypes.datetime(), DATE))));
        // The stored value, 2000 years ahead of DATE.
        server.queueRows(List.of("d"), List.of(Types.TIMESTAMP),
                List.of(List.of(Timestamp.valueOf(DATE.plusYears(2000)))));
        try (ISqlRowSet rows = connection.executeQuery(
                select(columns(assign(name("d"), column(null, "a"))), table("dbo", "t")), Map.of())) {
            assertTrue(rows.next());
            // getDate subtracts the offset and gives DATE back; the copy from detachRow does the
            // same.
            assertEquals(DATE, rows.getDate(name("d")));
            assertEquals(DATE, rows.detachRow().getDate(name("d")));
        }
        assertEquals("INSERT INTO t (a, b) VALUES ('40200102 03:04:05.006', '40200102 03:04:05.006')",
                server.getStatements().get(0));
    }

    @Test
    void dateFunctionsCompensateYearOffset() {
        var d = column(null, "d");
        connect(2000).execute(select(columns(
                assign(name("y"), modulo(dateTimePart(ChronoField.YEAR, d), constant(4))),
                assign(name("m"), dateTimePart(ChronoField.MONTH_OF_YEAR, d)),
                assign(name("p"), dateTimeFromParts(constant(2020), constant(1), constant(2), constant(3), constant(4),
                        constant(5), constant(6))),
                assign(name("c"), cast(d, MsSqlTypes.datetime())),
                assign(name("v"), convert(false, d, MsSqlTypes.datetime(), 120)),
                assign(name("f"), formatDateTime(d, 104)),
                assign(name("a"), dateAdd(ChronoField.DAY_OF_MONTH, constant(1), d)),
                assign(name("n"), dateDiff(ChronoField.MILLI_OF_SECOND, d, d))), dual()));
        // Reading a part subtracts the offset: the year gets + (-2000) before % 4, so 4020 gives
        // 2020 % 4 = 0. Building a date adds it (2020 + 2000). Casts and converts to datetime go
        // through DATETIME2 and add 2000 years, and formatting subtracts 2000 before CONVERT style
        // 104. month, dateAdd and dateDiff are sent unchanged.
        assertEquals("SELECT ((DATEPART(year, d) + (-2000)) % 4) AS y, DATEPART(month, d) AS m, "
                + "DATETIMEFROMPARTS(2020 + 2000, 1, 2, 3, 4, 5, 6) AS p, "
                + "CAST(DATEADD(year, 2000, CAST(d AS DATETIME2)) AS DATETIME) AS c, "
                + "CAST(DATEADD(year, 2000, CONVERT(DATETIME2, d, 120)) AS DATETIME) AS v, "
                + "CONVERT(NVARCHAR, DATEADD(year, -2000, CAST(d AS DATETIME2)), 104) AS f, "
                + "DATEADD(day, 1, d) AS a, DATEDIFF(millisecond, d, d) AS n", server.getStatements().get(0));
    }

    @Test
    void withoutOffsetEmptyDateIsStoredAsSqlServerMinimum() {
        ISqlConnection connection = connect(0);
        // With offset 0, a year-1 date keeps its time but gets the date 1753-01-01, and a null
        // datetime2(0) constant becomes 1753-01-01 at midnight.
        connection.execute(insert(name("t"), List.of(name("a"), name("b")), List.of(
                constant(LocalDateTime.of(1, 1, 1, 10, 20, 30)), constant(MsSqlTypes.datetime2(0), null))));
        assertEquals("INSERT INTO t (a, b) VALUES ('17530101 10:20:30', '17530101 00:00:00')",
                server.getStatements().get(0));
        // A date one day before 1753-01-01 is refused with an evaluation error.
        assertThrows(SqlEvaluationException.class, () -> connection.execute(
                insert(name("t"), List.of(name("a")), List.of(constant(LocalDateTime.of(1752, 12, 31, 0, 0))))));
    }
}
