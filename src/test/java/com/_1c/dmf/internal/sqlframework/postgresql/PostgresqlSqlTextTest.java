/*
 * Checks the PostgreSQL statement text by passing operators and the module's data and index
 * tablespace names to PgTestSupport.sqlText and comparing the returned list of statements. Each
 * case differs in one input, so its expected list shows which tablespace wins and when a second
 * statement is added.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import static com._1c.dmf.internal.sqlframework.postgresql.PgTestSupport.sqlText;
import static com._1c.dmf.sql.SqlIdentifier.name;
import static com._1c.dmf.sql.expressions.SqlExpressions.constant;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com._1c.dmf.sql.operators.Column;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * SQL text that the test server cannot run: tablespace clauses of CREATE TABLE and CREATE INDEX when the module is
 * given tablespace names, and the MCHAR and MVARCHAR types of 1C's own PostgreSQL build.
 */
class PostgresqlSqlTextTest {

    /**
     * One INT4 column with a null default, so no DEFAULT clause appears; the tablespace cases
     * share it.
     */
    private static final List<Column> ID = List.of(column("id", define(PostgresqlTypes.int4(), null)));

    @Test
    void tablespaceClauses() {
        // With an empty own tablespace, the table falls back to the module's data tablespace.
        assertEquals(List.of("CREATE TABLE t (id INT4) WITHOUT OIDS TABLESPACE data_ts"),
                sqlText(createTable("t", "", ID), "data_ts", "index_ts"));
        // The table's own tablespace takes precedence over the module's data tablespace.
        assertEquals(List.of("CREATE TABLE t (id INT4) WITHOUT OIDS TABLESPACE own_ts"),
                sqlText(createTable("t", "own_ts", ID), "data_ts", "index_ts"));
        // Empty module names do not suppress the table's own tablespace.
        assertEquals(List.of("CREATE TABLE t (id INT4) WITHOUT OIDS TABLESPACE own_ts"),
                sqlText(createTable("t", "own_ts", ID), "", ""));
        // With both flags false and no own tablespace, the statement is a plain CREATE INDEX in
        // the module's index tablespace.
        assertEquals(List.of("CREATE INDEX ix ON t (id) TABLESPACE index_ts"),
                sqlText(createIndex(name("ix"), name("t"), false, false, List.of(name("id")), List.of(), ""),
                        "data_ts", "index_ts"));
        // With both flags true, the index becomes UNIQUE and a second ALTER TABLE ... CLUSTER ON
        // statement follows. Included columns go into INCLUDE, and own_ts takes precedence over
        // index_ts.
        assertEquals(List.of("CREATE UNIQUE INDEX ix ON t (id) INCLUDE (v) TABLESPACE own_ts",
                "ALTER TABLE t CLUSTER ON ix"), sqlText(createIndex(name("ix"), name("t"), true, true,
                        List.of(name("id")), List.of(name("v")), "own_ts"), "", "index_ts"));
    }

    @Test
    void mcharAndMvarchar() {
        // The fixed-length default "ab" is padded to four characters. The quote in "it's" is
        // doubled. Each default is cast to its column type, and a length-less MVARCHAR prints no
        // length.
        assertEquals(List.of("CREATE TABLE t (c MCHAR(4) DEFAULT 'ab  '::MCHAR, v MVARCHAR DEFAULT 'it''s'::MVARCHAR,"
                + " w MVARCHAR(5)) WITHOUT OIDS"), sqlText(createTable("t", "", List.of(
                        column("c", define(PostgresqlTypes.mchar(4), constant(PostgresqlTypes.mchar(4), "ab"))),
                        column("v", define(PostgresqlTypes.mvarchar(), constant(PostgresqlTypes.mvarchar(), "it's"))),
                        column("w", define(PostgresqlTypes.mvarchar(5), null)))), "", ""));
    }
}
