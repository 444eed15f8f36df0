/*
 * Runs selects through a framework connection against two small tables and checks the results both
 * as text and through the typed getters. pgm_a holds four rows, where only id 1 has non-null born
 * and data and a true flag; pgm_b holds tags linked to pgm_a by a_id, with none for id 4. One wide
 * query puts each expression case next to the base columns, filters to id 1 through a bound
 * parameter and compares each case's getString value. The base columns are then checked on the
 * live row set and on a row detached before the cursor runs to the end.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import static com._1c.dmf.internal.sqlframework.postgresql.PgTestSupport.*;
import static com._1c.dmf.sql.SqlIdentifier.name;
import static com._1c.dmf.sql.expressions.SqlExpressions.*;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static org.junit.jupiter.api.Assertions.*;

import com._1c.dmf.sql.ISqlRow;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.ColumnAssignment;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.SelectTableSource;
import com._1c.dmf.sql.operators.SortOrder;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.CommonTypes;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;
import com._1c.dmf.sqlframework.ISqlConnection;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Queries through the PostgreSQL data source: the expressions the module binds (with the whole-second and
 * millisecond truncation of DateTimePart), parameters, joins, sub-selects, grouping, ordering, paging and
 * distinct, read back with each typed getter of the row set and of a detached row.
 */
class PostgresqlQueryTest {

    /**
     * Each reference gets its own random id; b2 below is a second reference to pgm_b, used for the
     * correlated sub-select.
     */
    private final TableReference a = table(UUID.randomUUID(), null, name("pgm_a"));
    private final TableReference b = table(UUID.randomUUID(), null, name("pgm_b"));
    private ISqlConnection connection;

    @BeforeEach
    void setUp() {
        dropTables("pgm_a", "pgm_b");
        jdbc("CREATE TABLE pgm_a (id int4, name text, amount numeric(10, 2), born timestamp, data bytea,"
                + " flag boolean, big bigint)");
        // Row 1 carries the values the typed getters check: a name padded with spaces, a timestamp
        // with fractional seconds .7896, the bytes 01 ff, and a bigint beyond int range.
        jdbc("INSERT INTO pgm_a VALUES (1, '  Alpha  ', 12.34, '2021-03-04 05:06:07.7896', '\\x01ff', true,"
                + " 5000000000), (2, 'beta', -7.5, NULL, NULL, false, 1), (3, 'gamma', 3, NULL, NULL, NULL, 2),"
                + " (4, 'delta', 0, NULL, NULL, NULL, NULL)");
        jdbc("CREATE TABLE pgm_b (a_id int4, tag text)");
        // a_id 1 and 3 each have two tags, 2 has one and 4 has none, which drives the grouping and
        // left join results.
        jdbc("INSERT INTO pgm_b VALUES (1, 'x'), (1, 'y'), (2, 'z'), (3, 'w'), (3, 'v')");
        connection = PgTestSupport.sqlDataSource().getSqlConnection();
    }

    @AfterEach
    void tearDown() {
        connection.close();
        dropTables("pgm_a", "pgm_b");
    }

    @Test
    void expressionsParameterAndTypedGetters() {
        SqlExpression title = column(a, "name");
        SqlExpression amount = column(a, "amount");
        SqlExpression born = column(a, "born");
        // Each case is alias, expression and expected getString text. Worked values: the ceiling
        // of 12.34 is 13, rounding to one place gives 12.3 and truncation 12; 7*6 + 10%4 - 9/3 =
        // 42 + 2 - 3 = 41; 12 & 10 = 8 and 6 xor 3 = 5; indexOf is 1-based, giving 3; stuff
        // replaces 3 characters from position 2, so abcdef becomes aXYef; the seconds of 07.7896
        // come back whole as 7 and the milliseconds truncated to 789; booleans read back as the
        // text t.
        Object[][] cases = {
            { "trimmed", toUpper(rightTrim(leftTrim(title))), "ALPHA" },
            { "lowered", toLower(concat(constant("A"), constant("B"))), "ab" },
            { "sub", substring(constant("abcdef"), constant(2), constant(3)), "bcd" },
            { "replaced", replace(constant("a-b-c"), constant("-"), constant("+")), "a+b+c" },
            { "repeated", replicate(constant("ab"), constant(3)), "ababab" },
            { "padded", leftPad(constant("7"), constant(3), constant("0")), "007" },
            { "len", length(constant("hello")), "5" },
            { "pos", indexOf(constant("hello"), constant("ll")), "3" },
            { "stuffed", stuff(constant("abcdef"), 2, 3, constant("XY")), "aXYef" },
            { "code", unicode(constant("A")), "65" },
            { "matches", regExpMatch(constant("abc123"), "^[a-z]+[0-9]+$"), "t" },
            { "absolute", abs(constant(-5)), "5" },
            { "ceil", ceiling(amount), "13" },
            { "rounded", round(amount, constant(1)), "12.3" },
            { "truncated", truncate(amount, constant(0)), "12" },
            { "signed", sign(multiply(amount, constant(-1))), "-1" },
            { "lg", log10(constant(PostgresqlTypes.numeric(10, 0), new BigDecimal(1000))), "3" },
            { "arith", subtract(plus(multiply(constant(7), constant(6)), modulo(constant(10), constant(4))),
                    divide(constant(9), constant(3))), "41" },
            { "band", bitwiseAnd(constant(12), constant(10)), "8" },
            { "shifted", leftShift(constant(1), constant(4)), "16" },
            { "xored", xor(constant(6), constant(3)), "5" },
            { "yr", dateTimePart(ChronoField.YEAR, born), "2021" },
            { "sec", dateTimePart(ChronoField.SECOND_OF_MINUTE, born), "7" },
            { "ms", dateTimePart(ChronoField.MILLI_OF_SECOND, born), "789" },
            { "day", dateTrunc(ChronoField.DAY_OF_MONTH, born), "2021-03-04 00:00:00" },
            { "chars", toChar(born, "YYYY-MM-DD HH24:MI"), "2021-03-04 05:06" },
            { "parsed", cast(toDateTime(constant("2020-01-02"), "YYYY-MM-DD"), PostgresqlTypes.timestamp()),
                    "2020-01-02 00:00:00" },
            { "searched", case_(null, constant("small"), List.of(when(gt(amount, constant(10)), then(constant(
                    "big"))))), "big" },
            { "simple", case_(column(a, "id"), null, List.of(when(constant(1), constant("one")))), "one" },
            { "coalesced", nvl(nullConstant(), constant("dflt")), "dflt" },
            { "logic", and(or(isNull(nullConstant()), constant(PostgresqlTypes.boolean_(), false)),
                    and(notNull(title), not(lt(constant(2), constant(1))))), "t" },
            { "listed", in(column(a, "id"), List.of(constant(5), constant(1))), "t" },
            { "casted", cast(constant(-5), CommonTypes.string()), "-5" },
            { "greatest", sqlFunction("GREATEST", constant(3), constant(9)), "9" },
            { "raw", rawSql("2 + 2"), "4" },
            { "quoted", constant(PostgresqlTypes.text(), "it's"), "it's" },
            { "rl", constant(PostgresqlTypes.real(), 1.5f), "1.5" },
            { "bin", constant(CommonTypes.binaryData(), new byte[] { 1, (byte) 0xAB }), "\\x01ab" },
            { "ts", constant(LocalDateTime.of(2001, 2, 3, 4, 5, 6)), "2001-02-03 04:05:06" },
        };
        // Base columns first, then one assignment per case, so every value is addressed by its
        // alias.
        List<ColumnAssignment> list = new ArrayList<>(columns(assign(name("id"), column(a, "id")),
                assign(name("big"), column(a, "big")), assign(name("amount"), amount), assign(name("born"), born),
                assign(name("data"), column(a, "data")), assign(name("flag"), column(a, "flag"))));
        for (Object[] c : cases) {
            list.add(assign(name((String) c[0]), (SqlExpression) c[1]));
        }
        // Parameter p, bound to 1 at execution, selects row 1 only.
        SelectOperator select = select(list, a, eq(column(a, "id"), param(name("p"))));
        try (ISqlRowSet rs = connection.executeQuery(select, Map.of(name("p"), constant(1)))) {
            // The later assertFalse on next() confirms there is no second row.
            assertTrue(rs.next());
            for (Object[] c : cases) {
                assertEquals(c[2], rs.getString(name((String) c[0])), (String) c[0]);
            }
            // Checked on the live row set, then on a detached row after the cursor has moved on,
            // so the detached row must keep its values without the cursor.
            assertRow(rs);
            ISqlRow detached = rs.detachRow();
            assertFalse(rs.next());
            assertRow(detached);
        }
    }

    /**
     * born keeps its fraction .7896 as 789,600,000 nanoseconds, because a PostgreSQL timestamp
     * stores microseconds; only the millisecond part above is truncated.
     */
    private static void assertRow(ISqlRow row) {
        assertEquals(1, row.getInteger(name("id")));
        // Read as a long because 5000000000 does not fit in an int.
        assertEquals(5000000000L, row.getLong(name("big")));
        assertEquals(new BigDecimal("12.34"), row.getBigDecimal(name("amount")));
        assertEquals(LocalDateTime.of(2021, 3, 4, 5, 6, 7, 789_600_000), row.getDate(name("born")));
        assertArrayEquals(new byte[] { 1, (byte) 0xFF }, row.getBytes(name("data")));
        assertEquals(true, row.getBoolean(name("flag")));
        assertEquals("ALPHA", row.getString(name("trimmed")));
    }

    @Test
    void repeatedColumnNamesAndNullsInRowAndDetachedRow() {
        SqlIdentifier id = name("id");
        SqlIdentifier aId = name("a_id");
        SqlIdentifier big = name("big");
        SqlIdentifier flag = name("flag");
        // Two outputs share the alias id, from a.id and b.a_id; for row 4 the left join finds no
        // pgm_b row, so b.a_id, big and flag are null, and getInteger(id) returns 4 from a.id.
        SelectOperator select = select(columns(assign(id, column(a, id)), assign(id, column(b, aId)),
                assign(aId, column(b, aId)), assign(big, column(a, big)), assign(flag, column(a, flag))),
                leftJoin(a, b, eq(column(a, id), column(b, aId))), eq(column(a, id), constant(4)));
        try (ISqlRowSet rs = connection.executeQuery(select, Map.of())) {
            assertTrue(rs.next());
            // The same checks run on the live row and on a detached row: the getters return null,
            // not 0 or false.
            for (ISqlRow row : List.of(rs, rs.detachRow())) {
                assertEquals(4, row.getInteger(id));
                assertNull(row.getInteger(aId));
                assertNull(row.getLong(big));
                assertNull(row.getBoolean(flag));
            }
        }
    }

    @Test
    void joinsGroupingSubSelectsAndPaging() {
        SqlIdentifier aName = name("name");
        SqlIdentifier count = name("cnt");
        SqlIdentifier maxTag = name("mx");
        SqlExpression joined = eq(column(a, "id"), column(b, "a_id"));
        // The inner join and grouping by name keep only names with more than one tag: Alpha (x, y)
        // and gamma (w, v), with maximum tags y and w; beta has one tag and delta none. Rows are
        // ordered by name.
        assertEquals(List.of("  Alpha  |2|y", "gamma|2|w"), read(select(columns(assign(aName, column(a, aName)),
                assign(count, count()), assign(maxTag, max(column(b, "tag")))), join(a, b, joined), null,
                List.of(column(a, aName)), gt(count(), constant(1)), orderBy(column(a, aName)), false, null, null),
                aName, count, maxTag));

        SqlIdentifier id = name("id");
        SqlIdentifier tag = name("tag");
        SqlIdentifier tags = name("tags");
        // Derived table of pgm_a ids above 2, that is 3 and 4.
        SelectTableSource big = from(UUID.randomUUID(), select(columns(assign(id, column(a, id))), a,
                gt(column(a, id), constant(2))));
        TableReference b2 = table(UUID.randomUUID(), null, name("pgm_b"));
        // Correlated scalar sub-select counting the pgm_b rows for the outer derived id; it uses
        // b2 so it does not clash with the outer b.
        SqlExpression tagCount = subquery(select(columns(assign(count, count())), b2,
                eq(column(b2, "a_id"), column(big, id))));
        // The left join keeps id 4 with no tag, so tag reads as null and its count is 0; id 3
        // repeats once per tag, ordered v before w, each with count 2.
        assertEquals(List.of("3|v|2", "3|w|2", "4|null|0"), read(select(columns(assign(id, column(big, id)),
                assign(tag, column(b, tag)), assign(tags, tagCount)),
                leftJoin(big, b, eq(column(big, id), column(b, "a_id"))),
                List.of(order(column(big, id), SortOrder.ASC), order(column(b, tag), SortOrder.ASC))), id, tag, tags));

        SqlIdentifier aId = name("a_id");
        // Distinct a_id values in descending order are 3, 2, 1; paging with 1 and 1 skips one and
        // takes one, giving 2.
        assertEquals(List.of("2"), read(select(columns(assign(aId, column(b, aId))), b, null, List.of(), null,
                List.of(order(column(b, aId), SortOrder.DESC)), true, 1, 1), aId));
    }

    /**
     * Reads every row of the query and joins the given columns' getString values with |; a null
     * value appears as the text null.
     */
    private List<String> read(SelectOperator select, SqlIdentifier... columns) {
        List<String> result = new ArrayList<>();
        try (ISqlRowSet rs = connection.executeQuery(select, Map.of())) {
            while (rs.next()) {
                List<String> values = new ArrayList<>();
                for (SqlIdentifier column : columns) {
                    values.add(rs.getString(column));
                }
                result.add(String.join("|", values));
            }
        }
        return result;
    }
}
