/*
 * Builds DDL, DML and select operators, runs them through a connection from createMsSql with year
 * offset 0, and compares the exact T-SQL the server recorded. Each test asserts on the whole
 * recorded list, so statements must appear in the order they were executed, and a refused
 * statement must add nothing. Reading back is checked with a single queued row that answers a
 * parameterized query.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static com._1c.dmf.sql.SqlIdentifier.name;
import static com._1c.dmf.sql.expressions.SqlExpressions.*;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.internal.sqlframework.SqlDataSourceFactory;
import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.HashBytesSqlExpression.Algorithm;
import com._1c.dmf.sql.operators.SelectTableSource;
import com._1c.dmf.sql.operators.SortOrder;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.SqlEvaluationException;
import com._1c.dmf.standin.MsSqlStandInDataSource;

import java.math.BigDecimal;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The T-SQL text that SQL Server (its stand-in) receives for DDL, DML and selects built through
 * {@link SqlDataSourceFactory#createMsSql}.
 */
class MsSqlStatementsTest {

    private final MsSqlStandInDataSource server = new MsSqlStandInDataSource();
    /**
     * Year offset 0, so date literals are not shifted.
     */
    private final ISqlConnection connection = new SqlDataSourceFactory().createMsSql(server, 0).getSqlConnection();

    @Test
    void ddlIsSentAsTsql() {
        SqlIdentifier t1 = name("t1");
        SqlIdentifier c = name("c");
        TableReference t = table("dbo", "t1");
        // Shows how define maps to T-SQL. id's two flags give NOT NULL and PRIMARY KEY. The
        // two-argument form for name gives NULL, and the quote in it's is doubled inside an
        // N-prefixed literal. The last argument for twice makes a computed column, written as AS
        // (...) with no type. seg becomes ON [seg].
        connection.execute(createTable("t1", "seg", List.of(
                column("id", define(MsSqlTypes.identity(), false, true, null, null)),
                column("name", define(MsSqlTypes.nvarchar(50), constant("it's"))),
                column("total", define(MsSqlTypes.numeric(10, 2), false, false,
                        constant(MsSqlTypes.numeric(10, 2), new BigDecimal("0.00")), null)),
                column("twice", define(MsSqlTypes.integer(), false, false, null,
                        multiply(column(null, "id"), constant(2)))))));
        // Each of the six actions becomes its own ALTER TABLE statement, in list order.
        // dropColumnDefault has no constraint name, so it becomes a batch that looks the name up
        // in sys.default_constraints by table and column and runs DROP CONSTRAINT through EXEC.
        connection.execute(alterTable(t1, List.of(addColumn(c, define(MsSqlTypes.bigInteger(), null)),
                setColumnType(c, MsSqlTypes.integer()), setColumnDefault(c, constant(1)),
                dropColumnDefault(c), dropConstraint(name("df_c")), dropColumn(c))));
        // Unique and clustered; the empty tablespace adds no ON clause.
        connection.execute(createIndex(name("ux"), t1, true, true, List.of(name("id")), List.of(), ""));
        // Both flags false give a plain NONCLUSTERED index. The extra true adds WITH
        // (DROP_EXISTING = ON), idx becomes ON [idx], and total goes into INCLUDE.
        connection.execute(createIndex(name("ix"), t1, false, false, List.of(name("name"), name("id")),
                List.of(name("total")), true, "idx"));
        connection.execute(dropIndex(t1, name("ix")));
        // The view's select renders with alias __alias1 and the schema-qualified name dbo.t1.
        connection.execute(createView(name("v1"), List.of(name("n")),
                select(columns(assign(name("n"), column(t, "name"))), t)));
        connection.execute(dropView(name("v1")));
        // Column and index renames qualify the old name with the table and pass COLUMN or INDEX to
        // sp_rename.
        connection.execute(rename(DbObjectType.COLUMN, t1, name("name"), name("title")));
        connection.execute(rename(DbObjectType.INDEX, t1, name("ux"), name("ux2")));
        // A table rename has no parent, so the old name stays unqualified and Object is passed as
        // the type.
        connection.execute(rename(DbObjectType.TABLE, null, t1, name("t2")));
        connection.execute(dropTable(name("t2")));

        // Sixteen statements: one per execute, except alterTable, which yields six.
        assertEquals(List.of(
                "CREATE TABLE t1 (id INT IDENTITY NOT NULL PRIMARY KEY, name NVARCHAR(50) NULL DEFAULT N'it''s', "
                        + "total NUMERIC(10, 2) NOT NULL DEFAULT 0.00, twice AS ((id * 2))) ON [seg]",
                "ALTER TABLE t1 ADD c BIGINT NULL",
                "ALTER TABLE t1 ALTER COLUMN c INT",
                "ALTER TABLE t1 ADD DEFAULT 1 FOR c",
                "DECLARE @sql NVARCHAR(MAX); SELECT @sql = N'ALTER TABLE t1 DROP CONSTRAINT ' + QUOTENAME(name)"
                        + " FROM sys.default_constraints WHERE parent_object_id = OBJECT_ID(N't1')"
                        + " AND COL_NAME(parent_object_id, parent_column_id) = N'c'; EXEC (@sql)",
                "ALTER TABLE t1 DROP CONSTRAINT df_c",
                "ALTER TABLE t1 DROP COLUMN c",
                "CREATE UNIQUE CLUSTERED INDEX ux ON t1 (id)",
                "CREATE NONCLUSTERED INDEX ix ON t1 (name, id) INCLUDE (total) WITH (DROP_EXISTING = ON) ON [idx]",
                "DROP INDEX ix ON t1",
                "CREATE VIEW v1 (n) AS SELECT __alias1.name AS n FROM dbo.t1 AS __alias1",
                "DROP VIEW v1",
                "EXEC sp_rename N't1.name', N'title', N'COLUMN'",
                "EXEC sp_rename N't1.ux', N'ux2', N'INDEX'",
                "EXEC sp_rename N't1', N't2', N'Object'",
                "DROP TABLE t2"), server.getStatements());

        // clusterOn inside alterTable is refused, and the valid addColumn before it is not sent
        // either.
        SqlEvaluationException e = assertThrows(SqlEvaluationException.class, () -> connection.execute(
                alterTable(t1, List.of(addColumn(c, define(MsSqlTypes.integer(), null)), clusterOn(name("ux"))))));
        assertTrue(e.getCause().getMessage().startsWith("Alter table action"), e.getCause().getMessage());
        // Still sixteen: the whole operator fails before anything reaches the server.
        assertEquals(16, server.getStatements().size());
    }

    @Test
    void dmlAndSelectsAreSentAsTsql() throws Exception {
        SqlIdentifier t1 = name("t1");
        SqlIdentifier id = name("id");
        TableReference a = table("dbo", "t1");
        TableReference b = table("dbo", "t2");
        TableReference c = table("dbo", "t3");
        // A derived table keyed by a random UUID. It renders as a parenthesized select with its
        // own alias (__alias2), and its inner source gets __alias4.
        SelectTableSource sub = from(UUID.randomUUID(), select(columns(assign(id, column(b, "id"))), b));
        // Within the batch, only the insert from a select gets WITH(TABLOCK); the values insert
        // does not.
        connection.executeBatch(List.of(
                insert(t1, List.of(id, name("name")), List.of(constant(1), constant("x"))),
                insert(t1, List.of(id, name("name")), select(columns(assign(id, column(b, "id")),
                        assign(name("name"), column(b, "name"))), b, gt(column(b, "id"), constant(5))))));
        // A joined update targets the alias, adds WITH(TABLOCK) and moves the join into FROM;
        // concat becomes +.
        connection.update(update(a, List.of(assign(name("name"), concat(column(a, "name"), column(b, "name")))),
                join(a, b, eq(column(a, "id"), column(b, "id"))), lt(column(b, "id"), constant(0))));
        // A column with no table reference renders unqualified.
        connection.execute(delete(t1, isNull(column(null, "name"))));
        // The arguments true, 10, null give DISTINCT, TOP 10 and no skip; DESC is written out and
        // ASC is omitted.
        connection.execute(select(columns(
                assign(name("k"), toUpper(column(a, "name"))),
                assign(name("n"), count()),
                assign(name("m"), max(abs(ceiling(log10(column(b, "total")))))),
                assign(name("s"), max(sign(checksum(toLower(column(b, "name"))))))),
                leftJoin(a, b, eq(column(a, "id"), column(b, "id"))), notNull(column(a, "name")),
                List.of(toUpper(column(a, "name"))), gt(count(), constant(1)),
                List.of(order(count(), SortOrder.DESC), order(column(a, "id"), SortOrder.ASC)), true, 10, null));
        // Mappings to note: indexOf swaps its arguments into CHARINDEX, and truncate becomes ROUND
        // with a third argument of 1. xor is ^, nvl is ISNULL, convert with true is TRY_CONVERT,
        // createUUID is NEWID(), and rawSql is pasted verbatim. A case without an operand gets
        // ELSE 0, while one with a null else gets no ELSE. The sources in from(List.of(...)) are
        // separated by commas.
        connection.execute(select(columns(
                assign(name("t"), leftTrim(rightTrim(substring(column(a, "name"), constant(1), constant(3))))),
                assign(name("h"), hashBytes(Algorithm.SHA2_256, replicate(column(a, "name"), constant(2)))),
                assign(name("r"), stuff(replace(column(a, "name"), constant("b"), constant("x")), 1, 2,
                        constant("z"))),
                assign(name("p"), plus(indexOf(column(a, "name"), constant("c")),
                        multiply(unicode(column(a, "name")), dataLength(column(a, "name"))))),
                assign(name("q"), truncate(round(divide(subtract(column(sub, "id"), constant(7)), constant(2)),
                        constant(1)), constant(0))),
                assign(name("e"), case_(null, constant(0), List.of(when(and(
                        or(in(column(sub, "id"), List.of(constant(1), constant(2))), not(isNull(column(a, "name")))),
                        eq(xor(bitwiseAnd(column(sub, "id"), constant(6)), constant(1)),
                                modulo(column(sub, "id"), constant(3)))), then(constant(1)))))),
                assign(name("v"), case_(column(sub, "id"), null,
                        List.of(when(constant(1), subquery(select(columns(assign(name("x"), count())), c)))))),
                assign(name("u"), convert(true, column(a, "name"), MsSqlTypes.integer(), null)),
                assign(name("w"), cast(column(sub, "id"), MsSqlTypes.nvarchar(10))),
                assign(name("g"), createUUID()),
                assign(name("o"), sqlFunction("COALESCE", nvl(column(a, "name"), rawSql("N''")), constant("-")))),
                from(List.of(a, sub))));
        // Answers the query below.
        server.queueRows(List.of("name"), List.of(Types.NVARCHAR), List.of(List.of("x")));
        // Parameter p, bound to 7, is written into the text as a literal rather than sent as a
        // placeholder.
        try (ISqlRowSet rows = connection.executeQuery(select(columns(assign(name("name"), column(a, "name"))), a,
                eq(column(a, "id"), param(name("p")))), Map.of(name("p"), constant(7)))) {
            assertTrue(rows.next());
            assertEquals("x", rows.getString(name("name")));
            // The single queued row has been read, so a second next returns false.
            assertFalse(rows.next());
        }

        // The statement from executeQuery is recorded like the others, seven in all.
        assertEquals(List.of(
                "INSERT INTO t1 (id, name) VALUES (1, N'x')",
                "INSERT INTO t1 WITH(TABLOCK) (id, name) SELECT __alias1.id AS id, __alias1.name AS name "
                        + "FROM dbo.t2 AS __alias1 WHERE (__alias1.id > 5)",
                "UPDATE __alias1 WITH(TABLOCK) SET name = (__alias1.name + __alias2.name) FROM (dbo.t1 AS __alias1 "
                        + "INNER JOIN dbo.t2 AS __alias2 ON (__alias1.id = __alias2.id)) WHERE (__alias2.id < 0)",
                "DELETE FROM t1 WHERE (name IS NULL)",
                "SELECT DISTINCT TOP 10 UPPER(__alias1.name) AS k, COUNT(*) AS n, "
                        + "MAX(ABS(CEILING(LOG10(__alias2.total)))) AS m, MAX(SIGN(CHECKSUM(LOWER(__alias2.name)))) AS s "
                        + "FROM (dbo.t1 AS __alias1 LEFT JOIN dbo.t2 AS __alias2 ON (__alias1.id = __alias2.id)) "
                        + "WHERE (__alias1.name IS NOT NULL) GROUP BY UPPER(__alias1.name) HAVING (COUNT(*) > 1) "
                        + "ORDER BY COUNT(*) DESC, __alias1.id",
                "SELECT LTRIM(RTRIM(SUBSTRING(__alias1.name, 1, 3))) AS t, "
                        + "HASHBYTES('SHA2_256', REPLICATE(__alias1.name, 2)) AS h, "
                        + "STUFF(REPLACE(__alias1.name, N'b', N'x'), 1, 2, N'z') AS r, "
                        + "(CHARINDEX(N'c', __alias1.name) + (UNICODE(__alias1.name) * DATALENGTH(__alias1.name))) AS p, "
                        + "ROUND(ROUND(((__alias2.id - 7) / 2), 1), 0, 1) AS q, "
                        + "CASE WHEN (((__alias2.id IN (1, 2)) OR (NOT (__alias1.name IS NULL))) AND "
                        + "(((__alias2.id & 6) ^ 1) = (__alias2.id % 3))) THEN 1 ELSE 0 END AS e, "
                        + "CASE __alias2.id WHEN 1 THEN (SELECT COUNT(*) AS x FROM dbo.t3 AS __alias3) END AS v, "
                        + "TRY_CONVERT(INT, __alias1.name) AS u, CAST(__alias2.id AS NVARCHAR(10)) AS w, NEWID() AS g, "
                        + "COALESCE(ISNULL(__alias1.name, N''), N'-') AS o "
                        + "FROM dbo.t1 AS __alias1, (SELECT __alias4.id AS id FROM dbo.t2 AS __alias4) AS __alias2",
                "SELECT __alias1.name AS name FROM dbo.t1 AS __alias1 WHERE (__alias1.id = 7)"),
                server.getStatements());
    }

    @Test
    void literalsKeepTheExactValueTheColumnTypeHolds() {
        LocalDateTime now = LocalDateTime.of(2020, 1, 2, 3, 4, 5, 123_456_789);
        // 1000.00 with trailing zeros stripped is 1E+3, yet it is written as plain 1000. The
        // untyped date gets three fraction digits and the datetime2(7) constant gets seven.
        connection.execute(insert(name("t1"), List.of(name("a"), name("b"), name("c")), List.of(
                constant(MsSqlTypes.numeric(10, 2), new BigDecimal("1000.00").stripTrailingZeros()), constant(now),
                constant(MsSqlTypes.datetime2(7), now))));
        // 123_456_789 ns becomes .1234567: the last two digits are dropped, not rounded up to
        // .1234568.
        assertEquals("INSERT INTO t1 (a, b, c) VALUES (1000, '20200102 03:04:05.123', '20200102 03:04:05.1234567')",
                server.getStatements().get(0));
    }
}
