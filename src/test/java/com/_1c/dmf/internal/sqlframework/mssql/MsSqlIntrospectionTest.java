/*
 * Checks the SQL Server introspection against catalog rows queued on the server object, which
 * answers each query with the next queued result and records every statement it receives. Results
 * must be queued in the exact order the introspection sends its queries: the primary-key query,
 * the column query, one default query per column with a default, then the index and view queries.
 * The first test also writes the read tables and indexes back through a connection to see the
 * T-SQL they produce.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static com._1c.dmf.sql.SqlIdentifier.name;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com._1c.dmf.internal.sqlframework.SqlDataSourceFactory;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.IDatabaseIntrospection.UnknownDefaultValue;
import com._1c.dmf.sqlframework.IDatabaseIntrospection.UnknownSqlType;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.ISqlDataSource;
import com._1c.dmf.sqlframework.SqlFrameworkException;
import com._1c.dmf.standin.MsSqlStandInDataSource;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/**
 * Tables, indexes and views that the SQL Server introspection computes from sys-catalog rows (queued in the
 * stand-in in the order of its queries), and its fallbacks for unknown types, unreadable defaults and inconsistent
 * index rows.
 */
class MsSqlIntrospectionTest {

    /**
     * Column names of the result for both the primary-key query and the index query, which share
     * one select list; every row queued with it must give its values in this order.
     */
    private static final String INDEX_COLUMNS =
            "table_name, index_name, tablespace_name, is_included, is_unique, type, column_name";
    /**
     * Result columns of the table-column query in select-list order; every row queued with it
     * needs twelve values in this order.
     */
    private static final String TABLE_COLUMNS = "table_name, column_name, type, length_in_bytes, length_in_chars, "
            + "numeric_precision, scale, is_nullable, is_identity, default_constraint, default_value, tablespace_name";
    /**
     * Expected text of the index query, which skips primary keys and unnamed indexes and orders
     * rows by index and key position; the primary-key query that getTables sends first differs
     * only in is_primary_key = 1.
     */
    private static final String INDEX_QUERY = "SELECT __alias1.name AS table_name, __alias2.name AS index_name, "
            + "__alias3.name AS tablespace_name, __alias4.is_included_column AS is_included, "
            + "__alias2.is_unique AS is_unique, __alias2.type_desc AS type, __alias5.name AS column_name "
            + "FROM ((((sys.indexes AS __alias2 INNER JOIN sys.index_columns AS __alias4 ON "
            + "((__alias2.object_id = __alias4.object_id) AND (__alias2.index_id = __alias4.index_id))) "
            + "INNER JOIN sys.columns AS __alias5 ON ((__alias2.object_id = __alias5.object_id) AND "
            + "(__alias4.column_id = __alias5.column_id))) INNER JOIN sys.filegroups AS __alias3 ON "
            + "(__alias2.data_space_id = __alias3.data_space_id)) INNER JOIN sys.tables AS __alias1 ON "
            + "(__alias2.object_id = __alias1.object_id)) WHERE ((__alias2.is_primary_key = 0) AND "
            + "(__alias2.name IS NOT NULL)) ORDER BY __alias2.object_id, __alias2.index_id, __alias4.key_ordinal";

    /**
     * JUnit creates a new test instance for each method, so queued results and recorded statements
     * start empty in each test.
     */
    private final MsSqlStandInDataSource server = new MsSqlStandInDataSource();
    /**
     * The second argument is the year offset; 0 leaves dates unshifted.
     */
    private final ISqlDataSource dataSource = new SqlDataSourceFactory().createMsSql(server, 0);
    private final IDatabaseIntrospection introspection = dataSource.getIntrospection();

    @Test
    void tablesIndexesAndViewsAreReadFromCatalog() throws Exception {
        // Answers the primary-key query: id becomes the key of t1 and code the key of t2. Both are
        // written back below as an inline PRIMARY KEY, without the key name or the
        // CLUSTERED/NONCLUSTERED type from these rows.
        queue(INDEX_COLUMNS,
                row("t1", "PK_t1", "PRIMARY", false, true, "CLUSTERED", "id"),
                row("t2", "PK_t2", "data", false, true, "NONCLUSTERED", "code"));
        // Answers the column query. Sizes come from these fields: name has 100 bytes but 50
        // characters and becomes NVARCHAR(50), code has 6 bytes and 3 characters and becomes
        // NCHAR(3), body's -1 becomes VARBINARY(MAX), and total's precision 10 and scale 2 give
        // NUMERIC(10, 2). Only the three rows with a default_value lead to a default query.
        queue(TABLE_COLUMNS,
                row("t1", "id", "int", 4, null, 10, 0, false, true, null, null, "PRIMARY"),
                row("t1", "name", "nvarchar", 100, 50, 0, 0, true, false, "DF_t1_name", "(N'n/a')", "PRIMARY"),
                row("t1", "total", "numeric", 9, null, 10, 2, false, false, "DF_t1_total", "((0))", "PRIMARY"),
                row("t2", "code", "nchar", 6, 3, 0, 0, false, false, null, null, "data"),
                row("t2", "body", "varbinary", -1, -1, 0, 0, true, false, null, null, "data"),
                row("t2", "at", "datetime", 8, null, 23, 3, false, false, "DF_t2_at", "('20200102 03:04:05')", "data"),
                row("t2", "ver", "timestamp", 8, null, 0, 0, false, false, null, null, "data"));
        // One result per default, in column order name, total, at. Each answers a query that casts
        // the raw definition to the column's type, and the table is written back with the value
        // returned here rather than the raw text.
        queue("value_column", row("n/a"));
        queue("value_column", row(new BigDecimal("0.00")));
        queue("value_column", row(Timestamp.valueOf("2020-01-02 03:04:05")));
        // Sends the key query, the column query and the three cast queries, using up all five
        // queued results.
        Set<CreateTableOperator> tables = introspection.getTables();
        // ix_name's included column total arrives before its key column name, yet it still lands
        // in INCLUDE, so the is_included flag decides rather than position. Key columns keep row
        // order, which gives (at, code).
        queue(INDEX_COLUMNS,
                row("t1", "ix_name", "PRIMARY", true, false, "NONCLUSTERED", "total"),
                row("t1", "ix_name", "PRIMARY", false, false, "NONCLUSTERED", "name"),
                row("t2", "ux_at", "data", false, true, "CLUSTERED", "at"),
                row("t2", "ux_at", "data", false, true, "CLUSTERED", "code"));
        // Sends only the index query; the primary-key query is not repeated.
        var indexes = introspection.getIndexes();
        // The names are returned as a set, so a duplicate view name would collapse into one entry.
        queue("view_name", row("v1"), row("v2"));
        assertEquals(Set.of("v1", "v2"), introspection.getViewNames());

        // The size of this list marks where the written-back statements begin when the recorded
        // list is sliced below.
        List<String> queries = server.getStatements();
        // The cast queries wrap the raw definition in parentheses and take the type from the
        // column row, for example NVARCHAR(50) from the character length and NUMERIC(10, 2) from
        // precision and scale.
        assertEquals(List.of(INDEX_QUERY.replace("is_primary_key = 0", "is_primary_key = 1"),
                "SELECT __alias1.name AS table_name, __alias2.name AS column_name, "
                        + "TYPE_NAME(__alias2.user_type_id) AS type, __alias2.max_length AS length_in_bytes, "
                        + "COLUMNPROPERTY(__alias2.object_id, __alias2.name, N'charmaxlen') AS length_in_chars, "
                        + "__alias2.precision AS numeric_precision, __alias2.scale AS scale, "
                        + "__alias2.is_nullable AS is_nullable, __alias2.is_identity AS is_identity, "
                        + "OBJECT_NAME(__alias2.default_object_id) AS default_constraint, "
                        + "OBJECT_DEFINITION(__alias2.default_object_id) AS default_value, "
                        + "__alias3.name AS tablespace_name FROM ((((sys.columns AS __alias2 INNER JOIN sys.tables "
                        + "AS __alias1 ON (__alias2.object_id = __alias1.object_id)) INNER JOIN sys.indexes AS __alias4 "
                        + "ON (__alias1.object_id = __alias4.object_id)) INNER JOIN sys.all_objects AS __alias5 ON "
                        + "((__alias4.object_id = __alias5.object_id) AND ((__alias5.type = N'U') AND "
                        + "((__alias4.type = 1) OR (__alias4.type = 0))))) INNER JOIN sys.filegroups AS __alias3 ON "
                        + "(__alias4.data_space_id = __alias3.data_space_id)) ORDER BY __alias1.name, __alias2.column_id",
                "SELECT CAST((N'n/a') AS NVARCHAR(50)) AS value_column",
                "SELECT CAST(((0)) AS NUMERIC(10, 2)) AS value_column",
                "SELECT CAST(('20200102 03:04:05') AS DATETIME) AS value_column",
                INDEX_QUERY,
                "SELECT __alias1.name AS view_name FROM sys.views AS __alias1"), queries);

        // what was read, written back as T-SQL
        try (ISqlConnection connection = dataSource.getSqlConnection()) {
            // Executing the read operators makes the connection render them as T-SQL, which the
            // server records after the introspection queries.
            tables.forEach(connection::execute);
            indexes.forEach(connection::execute);
        }
        // Comparing against an ordered list fixes the sets' iteration order: t1 before t2, and
        // ix_name before ux_at. The defaults show evaluated values: ((0)) came back as 0.00 from
        // the NUMERIC(10, 2) cast and is written as DEFAULT 0.00.
        assertEquals(List.of(
                "CREATE TABLE t1 (id INT IDENTITY NOT NULL PRIMARY KEY, name NVARCHAR(50) NULL DEFAULT N'n/a', "
                        + "total NUMERIC(10, 2) NOT NULL DEFAULT 0.00) ON [PRIMARY]",
                "CREATE TABLE t2 (code NCHAR(3) NOT NULL PRIMARY KEY, body VARBINARY(MAX) NULL, "
                        + "at DATETIME NOT NULL DEFAULT '20200102 03:04:05', ver TIMESTAMP NOT NULL) ON [data]",
                "CREATE NONCLUSTERED INDEX ix_name ON t1 (name) INCLUDE (total) ON [PRIMARY]",
                "CREATE UNIQUE CLUSTERED INDEX ux_at ON t2 (at, code) ON [data]"),
                server.getStatements().subList(queries.size(), server.getStatements().size()));
    }

    @Test
    void unreadableCatalogRowsFallBackOrFail() throws Exception {
        // No rows, so no primary keys; with no values to sample, every column of this result gets
        // type NVARCHAR.
        queue(INDEX_COLUMNS);
        // xml is not a recognized type, and both the big and num defaults end up unreadable.
        queue(TABLE_COLUMNS,
                row("t", "doc", "xml", -1, -1, 0, 0, true, false, null, null, "PRIMARY"),
                row("t", "big", "bigint", 8, null, 19, 0, true, false, "DF_t_big", "((1))", "PRIMARY"),
                row("t", "num", "int", 4, null, 10, 0, true, false, "DF_t_num", "(nextval())", "PRIMARY"));
        // no rows queued for the default of "num": its query fails
        List<ColumnDefinition> columns = introspection.getTables().iterator().next().getColumns().stream()
                .map(c -> c.getDefinition()).collect(Collectors.toList());

        // An unrecognized type yields the shared unknown-type instance, so an identity comparison
        // is enough.
        assertSame(UnknownSqlType.unknownSqlType(), columns.get(0).getSqlType());
        // An unusable or failing default query leaves the shared unknown-default instance and does
        // not make getTables throw.
        assertSame(UnknownDefaultValue.unknownDefaultValue(), columns.get(1).getDefaultExpression());
        assertSame(UnknownDefaultValue.unknownDefaultValue(), columns.get(2).getDefaultExpression());
        // Three statements in all, although two columns carry a default: only one default query is
        // recorded after the key and column queries.
        assertEquals(3, server.getStatements().size());

        // The two rows of one index disagree on is_unique: true, then false.
        queue(INDEX_COLUMNS,
                row("t", "ix", "PRIMARY", false, true, "NONCLUSTERED", "a"),
                row("t", "ix", "PRIMARY", false, false, "NONCLUSTERED", "b"));
        // Inconsistent rows for one index make getIndexes throw rather than pick one of the
        // values.
        assertThrows(SqlFrameworkException.class, introspection::getIndexes);
    }

    /**
     * Varargs turn the values into the row array as written, null entries included.
     */
    private static Object[] row(Object... values) {
        return values;
    }

    /** Queues the rows answering the next query; each column's JDBC type follows its first non-null value. */
    private void queue(String columns, Object[]... rows) throws SQLException {
        // Names must be separated by exactly a comma and a space.
        List<String> names = List.of(columns.split(", "));
        // Maps the Java class of a sample value to the JDBC type reported for that column.
        Map<Class<?>, Integer> types = Map.of(String.class, Types.NVARCHAR, Integer.class, Types.INTEGER,
                Boolean.class, Types.BIT, BigDecimal.class, Types.NUMERIC, Timestamp.class, Types.TIMESTAMP);
        // For each column, the first non-null value down the rows picks the type. A column that is
        // null in every row, an empty row set, or a value whose class is missing from the map
        // falls back to NVARCHAR; in the last case Optional.map turns the null lookup into an
        // empty result. For example, length_in_chars is null in t1's id row, so the 50 in the next
        // row makes that column INTEGER.
        List<Integer> columnTypes = IntStream.range(0, names.size())
                .mapToObj(i -> Arrays.stream(rows).map(r -> r[i]).filter(Objects::nonNull).findFirst()
                        .map(v -> types.get(v.getClass())).orElse(Types.NVARCHAR))
                .collect(Collectors.toList());
        // Arrays.asList is used because rows hold nulls, which List.of would reject with a
        // NullPointerException.
        server.queueRows(names, columnTypes, Arrays.stream(rows).<List<?>>map(Arrays::asList).collect(Collectors.toList()));
    }
}
