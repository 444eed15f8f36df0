/*
 * Checks that data-changing operators run through a framework connection reach the server as
 * expected, verified by reading the table back over separate raw JDBC connections. Each test
 * starts from a freshly created pgm_item (empty, id as primary key) and pgm_src (ids 3, 4, 5) and
 * drops both afterwards, so the tests do not depend on each other. Because the raw reads use their
 * own sessions, they see only what the framework connection has committed, which the transaction
 * test relies on.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import static com._1c.dmf.internal.sqlframework.postgresql.PgTestSupport.*;
import static com._1c.dmf.sql.SqlIdentifier.name;
import static com._1c.dmf.sql.expressions.SqlExpressions.*;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static org.junit.jupiter.api.Assertions.*;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.SqlConnectionException;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Data changes through the PostgreSQL data source: INSERT (values and select), UPDATE (where, from), DELETE,
 * executeBatch, the row counts of update(), and transactions (commit, rollback, their misuse errors).
 */
class PostgresqlDataTest {

    /**
     * Shared identifiers for the target table and its two columns.
     */
    private static final SqlIdentifier ITEM = name("pgm_item");
    private static final SqlIdentifier ID = name("id");
    private static final SqlIdentifier QTY = name("qty");

    /**
     * Opened fresh in setUp and closed in tearDown before the tables are dropped.
     */
    private ISqlConnection connection;

    @BeforeEach
    void setUp() {
        dropTables("pgm_item", "pgm_src");
        jdbc("CREATE TABLE pgm_item (id int4 PRIMARY KEY, qty int4)");
        jdbc("CREATE TABLE pgm_src (id int4, qty int4)");
        jdbc("INSERT INTO pgm_src VALUES (3, 30), (4, 40), (5, 50)");
        connection = PgTestSupport.sqlDataSource().getSqlConnection();
    }

    @AfterEach
    void tearDown() {
        connection.close();
        dropTables("pgm_item", "pgm_src");
    }

    @Test
    void insertUpdateDeleteAndBatch() {
        // After this insert and the batch, pgm_item holds ids 1, 2 and 6 with qty 10, 20 and 60.
        connection.execute(insertItem(1, 10));
        connection.executeBatch(List.of(insertItem(2, 20), insertItem(6, 60)));
        // An empty batch is rejected with IllegalArgumentException rather than doing nothing.
        assertThrows(IllegalArgumentException.class, () -> connection.executeBatch(List.of()));
        TableReference src = table(UUID.randomUUID(), null, name("pgm_src"));
        // INSERT ... SELECT copies the pgm_src rows with id > 3, that is 4 and 5, so update()
        // reports 2; the table now holds ids 1, 2, 4, 5 and 6.
        assertEquals(2, connection.update(insert(ITEM, List.of(ID, QTY), select(
                columns(assign(ID, column(src, ID)), assign(QTY, column(src, QTY))), src,
                gt(column(src, ID), constant(3))))));

        TableReference item = table(UUID.randomUUID(), null, ITEM);
        // With a null FROM source this is a plain UPDATE of id 1: qty goes from 10 to 11, one row.
        assertEquals(1, connection.update(update(item, List.of(assign(QTY, plus(column(item, QTY), constant(1)))),
                null, eq(column(item, ID), constant(1)))));
        // UPDATE ... FROM pgm_src joins on id; only ids 4 and 5 are in both tables, so their qty
        // becomes 40 * 2 = 80 and 50 * 2 = 100.
        assertEquals(2, connection.update(update(item, List.of(assign(QTY, multiply(column(src, QTY), constant(2)))),
                src, eq(column(item, ID), column(src, ID)))));
        // A column with a null table reference; qty > 70 matches rows 4 (80) and 5 (100), leaving
        // ids 1, 2 and 6.
        assertEquals(2, connection.update(delete(ITEM, gt(column(null, QTY), constant(70)))));

        assertEquals(List.of(List.of(1, 11), List.of(2, 20), List.of(6, 60)),
                rows("SELECT id, qty FROM pgm_item ORDER BY id"));
        // A null condition deletes every row, so the 3 remaining rows are counted.
        assertEquals(3, connection.update(delete(ITEM, null)));
    }

    @Test
    void transactions() {
        // Inside the transaction the insert is not visible to the raw JDBC session until commit.
        connection.beginTransaction();
        connection.execute(insertItem(1, 10));
        assertEquals(List.of(), rows("SELECT id FROM pgm_item"));
        connection.commit();
        assertEquals(List.of(List.of(1)), rows("SELECT id FROM pgm_item"));

        connection.beginTransaction();
        connection.execute(insertItem(2, 20));
        // A second beginTransaction while one is open fails, yet the open transaction can still be
        // rolled back afterwards, so id 2 is discarded.
        assertEquals(
                "Transaction is already started",
                assertThrows(SqlConnectionException.class, connection::beginTransaction).getMessage());
        connection.rollback();
        assertEquals(List.of(List.of(1)), rows("SELECT id FROM pgm_item"));

        // With no open transaction both commit and rollback fail; the connection still executes
        // afterwards, and id 3 is visible at once because no transaction is open.
        assertEquals("Transaction is not started",
                assertThrows(SqlConnectionException.class, connection::commit).getMessage());
        assertEquals("Transaction is not started",
                assertThrows(SqlConnectionException.class, connection::rollback).getMessage());
        connection.execute(insertItem(3, 30));
        assertEquals(List.of(List.of(1), List.of(3)), rows("SELECT id FROM pgm_item ORDER BY id"));
    }

    /**
     * Single-row INSERT with constant values for both columns.
     */
    private static SqlOperator insertItem(int id, int qty) {
        return insert(ITEM, List.of(ID, QTY), List.of(constant(id), constant(qty)));
    }
}
