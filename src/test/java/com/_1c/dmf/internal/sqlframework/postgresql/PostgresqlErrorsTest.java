/*
 * Checks how the framework connection reports failures in two stages: operators it cannot turn
 * into SQL fail with SqlEvaluationException, and SQL the server rejects fails with
 * SqlExecutionException. The assertEvaluationError helper checks the common message prefix of the
 * first kind and compares the cause's message. The execution test checks the SQL list, the message
 * prefix and the SQL state for a single statement, a query and a batch. No tables are created, so
 * the test relies on pgm_missing and pgm_missing2 being absent.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import static com._1c.dmf.sql.SqlIdentifier.name;
import static com._1c.dmf.sql.expressions.SqlExpressions.*;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static org.junit.jupiter.api.Assertions.*;

import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.SqlEvaluationException;
import com._1c.dmf.sqlframework.SqlExecutionException;

import java.time.LocalDateTime;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Errors of the PostgreSQL data source: operators it cannot evaluate end in SqlEvaluationException (bad
 * identifiers, expressions and table sources without an evaluator), statements the server rejects end in
 * SqlExecutionException carrying the SQL text, each with its message text.
 */
class PostgresqlErrorsTest {

    /**
     * Opened for each test and closed after it.
     */
    private ISqlConnection connection;

    @BeforeEach
    void setUp() {
        connection = PgTestSupport.sqlDataSource().getSqlConnection();
    }

    @AfterEach
    void tearDown() {
        connection.close();
    }

    @Test
    void evaluationErrors() {
        // Identifier checks: a leading digit is rejected, and so is a hyphen, reported at position
        // 2 counted from 0.
        assertEvaluationError("First character of sql identifier [1abc] is invalid", dropTable(name("1abc")));
        assertEvaluationError("Character of sql identifier [ab-c] at position 2 is invalid", dropTable(name("ab-c")));
        // No evaluator is bound for the UUID expression; the cause message names the expression
        // class, so only a pattern is matched.
        SqlEvaluationException e = assertEvaluationError(null,
                select(columns(assign(name("u"), createUUID())), dual()));
        assertTrue(e.getCause().getMessage().matches("Evaluator for .*CreateUUIDSqlExpression.* not found"),
                e.getCause().getMessage());
        // Day of week is rejected as a date part, although the query tests read year, second and
        // millisecond parts.
        assertEvaluationError("Part DayOfWeek is not supported", select(columns(assign(name("d"),
                dateTimePart(ChronoField.DAY_OF_WEEK, constant(LocalDateTime.of(2001, 1, 1, 0, 0))))), dual()));
        TableReference t = table(UUID.randomUUID(), null, name("pgm_none"));
        // A dual source on the right side of a join cannot be evaluated by itself and fails with
        // this message.
        assertEvaluationError("Dual table source does not support evaluation. Dual table source must be processed"
                + " in up expression.", select(columns(assign(name("x"), constant(1))), join(t, dual(),
                        eq(constant(1), constant(1)))));
    }

    /**
     * Checks the wrapper message prefix and, when causeMessage is non-null, the exact cause
     * message; it returns the exception for further checks.
     */
    private SqlEvaluationException assertEvaluationError(String causeMessage, SqlOperator operator) {
        SqlEvaluationException e = assertThrows(SqlEvaluationException.class, () -> connection.execute(operator));
        assertTrue(e.getMessage().startsWith("An error occurred during evaluation sqlOperator Sql Operator: "),
                e.getMessage());
        if (causeMessage != null) {
            assertEquals(causeMessage, e.getCause().getMessage());
        }
        return e;
    }

    @Test
    void executionErrorsCarryTheSql() {
        // DROP TABLE on an absent table: the exception keeps the rendered SQL, with CASCADE added
        // by the framework, and the server's SQLState 42P01 for an undefined table.
        SqlExecutionException e = assertThrows(SqlExecutionException.class,
                () -> connection.execute(dropTable(name("pgm_missing"))));
        assertEquals(List.of("DROP TABLE pgm_missing CASCADE"), e.getSqlList());
        assertTrue(e.getMessage().startsWith("An error occurred during execution of the sql operator\n\tSQL reason: "),
                e.getMessage());
        assertEquals("42P01", e.getSQLException().getSQLState());

        TableReference t = table(UUID.randomUUID(), null, name("pgm_missing"));
        e = assertThrows(SqlExecutionException.class, () -> connection.executeQuery(
                select(columns(assign(name("x"), constant(1))), t), Map.of()));
        // The query gets an alias generated for its table reference, here __alias1, and its own
        // message prefix.
        assertEquals(List.of("SELECT 1 AS x FROM pgm_missing AS __alias1"), e.getSqlList());
        assertTrue(e.getMessage().startsWith("An error occurred during query execution"), e.getMessage());

        // For a batch, the SQL list holds every statement in order, not only the one that failed.
        e = assertThrows(SqlExecutionException.class, () -> connection.executeBatch(
                List.of(dropTable(name("pgm_missing")), dropTable(name("pgm_missing2")))));
        assertEquals(List.of("DROP TABLE pgm_missing CASCADE", "DROP TABLE pgm_missing2 CASCADE"), e.getSqlList());
        assertTrue(e.getMessage().startsWith("An error occurred during execution of the batch of operators"),
                e.getMessage());
    }
}
