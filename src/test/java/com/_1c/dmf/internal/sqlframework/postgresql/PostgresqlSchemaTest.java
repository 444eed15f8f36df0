/*
 * Checks the DDL that the framework connection produces by running it and then reading the
 * PostgreSQL catalogs over raw JDBC. setUp creates pgm_doc with a serial primary key, a NOT NULL
 * text column with a default, a computed column filled from the written row, and bytea with plain
 * storage. The first test runs a series of ALTER TABLE actions and checks the columns, defaults
 * and constraints left; the second covers indexes, clustering, a view, three kinds of rename and
 * the final drop. pgm_doc and its renamed form pgm_doc2 are dropped before and after each test.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import static com._1c.dmf.internal.sqlframework.postgresql.PgTestSupport.*;
import static com._1c.dmf.sql.SqlIdentifier.name;
import static com._1c.dmf.sql.expressions.SqlExpressions.*;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static org.junit.jupiter.api.Assertions.*;

import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;
import com._1c.dmf.sqlframework.ISqlConnection;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Schema changes through the PostgreSQL data source: CREATE TABLE (types, NOT NULL, defaults, primary key, serial,
 * plain bytea storage, computed column trigger), each ALTER TABLE action, indexes, views, renames and DROP TABLE.
 */
class PostgresqlSchemaTest {

    private static final SqlIdentifier DOC = name("pgm_doc");

    /**
     * Opened in setUp and closed before the tables are dropped.
     */
    private ISqlConnection connection;

    @BeforeEach
    void setUp() {
        // pgm_doc2 is listed too, because the rename test leaves the table under that name if it
        // fails after the rename.
        dropTables("pgm_doc", "pgm_doc2");
        connection = PgTestSupport.sqlDataSource().getSqlConnection();
        // Five-argument define gives nullability, primary key, default and computed expression;
        // doubled has no default but is computed by rawSql over new.amount, the row being written.
        connection.execute(createTable(DOC, "", List.of(
                column("id", define(PostgresqlTypes.serial4(), false, true, null, null)),
                column("name", define(PostgresqlTypes.text(), false, false, constant("none"), null)),
                column("amount", define(PostgresqlTypes.numeric(10, 2), true, false, null, null)),
                column("doubled", define(PostgresqlTypes.numeric(12, 2), true, false, null,
                        rawSql("new.amount * 2"))),
                column("flag", define(PostgresqlTypes.boolean_(), constant(PostgresqlTypes.boolean_(), true))),
                column("big", define(PostgresqlTypes.bigInteger(), null)),
                column("ratio", define(PostgresqlTypes.real(), null)),
                column("created", define(PostgresqlTypes.timestamp(), null)),
                column("data", define(PostgresqlTypes.bytea(true), null)))));
    }

    @AfterEach
    void tearDown() {
        connection.close();
        dropTables("pgm_doc", "pgm_doc2");
    }

    @Test
    void createTableAndAlterEachAction() {
        // Only amount is given: id comes from the sequence as 1, name from its default, doubled as
        // 1.25 * 2 = 2.50, and flag from its default.
        connection.execute(insert(DOC, List.of(name("amount")), List.of(constant(PostgresqlTypes.numeric(10, 2),
                new BigDecimal("1.25")))));
        assertEquals(List.of(List.of(1, "none", new BigDecimal("2.50"), true)),
                rows("SELECT id, name, doubled, flag FROM pgm_doc"));
        // Storage p (plain) for bytea(true) and for the int4 id; the text column name keeps
        // extended storage x.
        assertEquals(List.of(List.of("data", "p"), List.of("id", "p"), List.of("name", "x")),
                rows("SELECT attname::text, attstorage::text FROM pg_attribute WHERE attrelid = 'pgm_doc'::regclass"
                        + " AND attname IN ('id', 'name', 'data') ORDER BY attname"));
        // serial4 creates pgm_doc_id_seq, running from 1 to the int4 maximum 2147483647, with
        // seqcycle true.
        assertEquals(List.of(List.of(1L, 2147483647L, true)),
                rows("SELECT seqmin, seqmax, seqcycle FROM pg_sequence WHERE seqrelid = 'pgm_doc_id_seq'::regclass"));
        // Descending column-name order puts name (NOT NULL, so NO) before amount (YES).
        assertEquals(List.of(List.of("NO"), List.of("YES")), rows("SELECT is_nullable FROM information_schema.columns"
                + " WHERE table_name = 'pgm_doc' AND column_name IN ('name', 'amount') ORDER BY column_name DESC"));

        connection.execute(alterTable(DOC, List.of(addColumn(name("note"), define(PostgresqlTypes.text(),
                constant("n/a"))))));
        // Added computed column; the second insert checks it as 10 * 3 = 30.00.
        connection.execute(alterTable(DOC, List.of(addColumn(name("tripled"), define(PostgresqlTypes.numeric(12, 2),
                true, false, null, rawSql("new.amount * 3"))))));
        // ratio changes from real to numeric(8, 3); information_schema reports it as numeric.
        connection.execute(alterTable(DOC, List.of(setColumnType(name("ratio"), PostgresqlTypes.numeric(8, 3)))));
        connection.execute(alterTable(DOC, List.of(setColumnDefault(name("big"), constant(PostgresqlTypes
                .bigInteger(), 42L)))));
        // name loses its default, so the next insert supplies name itself.
        connection.execute(alterTable(DOC, List.of(dropColumnDefault(name("name")))));
        connection.execute(alterTable(DOC, List.of(dropColumn(name("created")))));
        // Drops the primary key by its PostgreSQL default name; afterwards pg_constraint lists
        // nothing for the table.
        connection.execute(alterTable(DOC, List.of(dropConstraint(name("pgm_doc_pkey")))));
        // Inserts id 2 from the sequence; note gets n/a, big gets 42 from its new default and
        // tripled gets 30.00.
        connection.execute(insert(DOC, List.of(name("name"), name("amount")), List.of(constant("b"),
                constant(PostgresqlTypes.numeric(10, 2), BigDecimal.TEN))));

        // id keeps its nextval default after the key is dropped; columns without a default show -
        // through coalesce, and created no longer appears.
        assertEquals(List.of(List.of("amount", "numeric", "-"), List.of("big", "bigint", "42"),
                List.of("data", "bytea", "-"), List.of("doubled", "numeric", "-"), List.of("flag", "boolean", "true"),
                List.of("id", "integer", "nextval('pgm_doc_id_seq'::regclass)"), List.of("name", "text", "-"),
                List.of("note", "text", "'n/a'::text"), List.of("ratio", "numeric", "-"),
                List.of("tripled", "numeric", "-")),
                rows("SELECT column_name::text, data_type::text, coalesce(column_default, '-') FROM information_schema.columns"
                        + " WHERE table_name = 'pgm_doc' ORDER BY column_name"));
        assertEquals(List.of(List.of("b", "n/a", 42L, new BigDecimal("30.00"))),
                rows("SELECT name, note, big, tripled FROM pgm_doc WHERE id = 2"));
        assertEquals(List.of(), rows("SELECT conname FROM pg_constraint WHERE conrelid = 'pgm_doc'::regclass"));
    }

    @Test
    void indexesViewsRenamesAndDrop() {
        SqlIdentifier index = name("pgm_doc_ix");
        connection.execute(createIndex(index, DOC, true, true, List.of(name("name"), name("id")),
                List.of(name("amount")), ""));
        // indnkeyatts 2 counts the key columns name and id; indnatts 3 adds the included amount.
        assertEquals(List.of(List.of(true, true, 2, 3)), rows("SELECT indisunique, indisclustered, indnkeyatts::int,"
                + " indnatts::int FROM pg_index WHERE indexrelid = 'pgm_doc_ix'::regclass"));
        connection.execute(createIndex(name("pgm_doc_ix2"), DOC, false, false, List.of(name("big")), List.of(), ""));
        // Clustering on pgm_doc_ix2 clears the clustered flag of pgm_doc_ix, as the next check
        // shows; the primary key index is left out of that check.
        connection.execute(alterTable(DOC, List.of(clusterOn(name("pgm_doc_ix2")))));
        assertEquals(List.of(List.of("pgm_doc_ix", false), List.of("pgm_doc_ix2", true)), rows("SELECT"
                + " c.relname::text, i.indisclustered FROM pg_index i JOIN pg_class c ON c.oid = i.indexrelid"
                + " WHERE i.indrelid = 'pgm_doc'::regclass AND NOT i.indisprimary ORDER BY 1"));
        connection.execute(dropIndex(DOC, name("pgm_doc_ix2")));

        TableReference doc = table(UUID.randomUUID(), null, DOC);
        // The view renames the selected column n to vname.
        connection.execute(createView(name("pgm_doc_v"), List.of(name("vname")),
                select(columns(assign(name("n"), column(doc, "name"))), doc)));
        // A row inserted after the view is created is seen through it, since a view reads the
        // table when queried.
        connection.execute(insert(DOC, List.of(name("name")), List.of(constant("x"))));
        assertEquals(List.of(List.of("x")), rows("SELECT vname FROM pgm_doc_v"));
        connection.execute(dropView(name("pgm_doc_v")));

        // A column rename needs its table; the index and table renames take a null table.
        connection.execute(rename(DbObjectType.COLUMN, DOC, name("name"), name("title")));
        connection.execute(rename(DbObjectType.INDEX, null, index, name("pgm_doc_ix3")));
        connection.execute(rename(DbObjectType.TABLE, null, DOC, name("pgm_doc2")));
        // indkey[0] is the first key column, so the one remaining index shows the new column name
        // title on the renamed index of the renamed table.
        assertEquals(List.of(List.of("pgm_doc2", "pgm_doc_ix3", "title")), rows("SELECT c.relname::text,"
                + " i.relname::text, a.attname::text FROM pg_index x JOIN pg_class c ON c.oid = x.indrelid"
                + " JOIN pg_class i ON i.oid = x.indexrelid JOIN pg_attribute a ON a.attrelid = c.oid"
                + " AND a.attnum = x.indkey[0] WHERE c.relname LIKE 'pgm_doc%' AND NOT x.indisprimary"));
        // The view was dropped before the renames and stays absent.
        assertEquals(List.of(), rows("SELECT 1 FROM pg_views WHERE viewname = 'pgm_doc_v'"));

        connection.execute(dropTable(name("pgm_doc2")));
        // No relation with the prefix is left: the table, its indexes and the sequence owned by
        // the serial column all go with the drop.
        assertTrue(rows("SELECT 1 FROM pg_class WHERE relname LIKE 'pgm_doc%'").isEmpty());
    }
}
