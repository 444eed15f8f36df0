/*
 * Runs SQL operators on one JDBC connection. Each operator is first turned into one or more plain
 * SQL strings by a fresh evaluation context, then executed through a short-lived Statement that is
 * closed after the call. Transaction state is read from the connection's auto-commit flag, where
 * auto-commit on means no transaction is open, so beginTransaction must come before commit or
 * rollback. Queries go to the row-set factory together with the raw connection. JDBC SQLExceptions
 * are converted into SqlConnectionException, SqlExecutionException or SqlEvaluationException with
 * localized messages.
 */
package com._1c.dmf.internal.sqlframework;

import com._1c.chassis.time.StopWatch;
import com._1c.dmf.common.evaluation.EvaluationException;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.expressions.ConstantSqlExpression;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.SqlConnectionException;
import com._1c.dmf.sqlframework.SqlEvaluationException;
import com._1c.dmf.sqlframework.SqlExecutionException;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlConnection implements ISqlConnection {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqlConnection.class);

    /**
     * Owned by this object: close() closes it.
     */
    private final Connection connection;
    private final ISqlEvaluationContextFactory evaluationContextFactory;
    private final ISqlRowSetFactory sqlRowSetFactory;

    public SqlConnection(Connection connection, ISqlEvaluationContextFactory evaluationContextFactory,
            ISqlRowSetFactory sqlRowSetFactory) {
        Preconditions.checkNotNull(connection, "connection must not be null"); //$NON-NLS-1$
        Preconditions.checkNotNull(evaluationContextFactory, "evaluationContextFactory must not be null"); //$NON-NLS-1$
        Preconditions.checkNotNull(sqlRowSetFactory, "sqlRowSetFactory must not be null"); //$NON-NLS-1$
        this.connection = connection;
        this.evaluationContextFactory = evaluationContextFactory;
        this.sqlRowSetFactory = sqlRowSetFactory;
    }

    @Override
    public void beginTransaction() {
        try {
            // Auto-commit off means a transaction is already open. This exception is thrown inside
            // the try but is not an SQLException, so it passes the catch below unwrapped.
            if (!connection.getAutoCommit()) {
                throw new SqlConnectionException(IMessagesList.Messages.transaction_is_already_started());
            }

            connection.setAutoCommit(false);
            LOGGER.debug("Transaction started");
        } catch (SQLException e) {
            throw new SqlConnectionException(IMessagesList.Messages.begin_transaction_error(), e);
        }
    }

    @Override
    public void commit() {
        try {
            if (connection.getAutoCommit()) {
                throw new SqlConnectionException(IMessagesList.Messages.transaction_is_not_started());
            }

            connection.commit();
            // Turning auto-commit back on marks the transaction as ended, so beginTransaction can
            // be called again. If commit() throws first, auto-commit stays off and rollback can
            // still be called.
            connection.setAutoCommit(true);
            LOGGER.debug("Transaction commited");
        } catch (SQLException e) {
            throw new SqlConnectionException(IMessagesList.Messages.commit_transaction_error(), e);
        }
    }

    @Override
    public void rollback() {
        try {
            if (connection.getAutoCommit()) {
                throw new SqlConnectionException(IMessagesList.Messages.transaction_is_not_started());
            }

            connection.rollback();
            connection.setAutoCommit(true);
            LOGGER.debug("Transaction rolled back");
        } catch (SQLException e) {
            throw new SqlConnectionException(IMessagesList.Messages.rollback_transaction_error(), e);
        }
    }

    @Override
    public void execute(SqlOperator sqlOperator) {
        Preconditions.checkNotNull(sqlOperator, "sqlOperator must not be null"); //$NON-NLS-1$

        List<String> operators = evaluateSql(sqlOperator);

        try (StatementWrapper statement = createStatement()) {
            // Statements run in evaluation order on one Statement. The first failure stops the
            // loop, and the exception carries that statement's SQL; earlier statements have
            // already been sent.
            for (String sql : operators) {
                StopWatch sw = StopWatch.newMillisInstance();
                sw.start();
                LOGGER.debug("Query started. Text query: {}", sql);

                try {
                    statement.execute(sql);
                } catch (SQLException e) {
                    throw new SqlExecutionException(IMessagesList.Messages.operator_execution_error(), e, sql);
                }

                LOGGER.debug("Query was completed in {} millis. Text query: {}", sw.stop(), sql);
            }
        }
    }

    @Override
    public void executeBatch(List<SqlOperator> sqlOperators) {
        Preconditions.checkNotNull(sqlOperators, "sqlOperators must not be null"); //$NON-NLS-1$
        Preconditions.checkArgument(!sqlOperators.isEmpty(), "sqlOperators must not be empty"); //$NON-NLS-1$

        List<String> operators = sqlOperators.stream().map(this::evaluateSql).flatMap(Collection::stream).collect(
                Collectors.toList());

        // A non-empty operator list can still evaluate to no SQL at all, in which case no
        // statement is created.
        if (operators.isEmpty()) {
            return;
        }

        try (StatementWrapper statement = createStatement()) {
            for (String sql : operators) {
                try {
                    statement.addBatch(sql);
                } catch (SQLException e) {
                    throw new SqlExecutionException(IMessagesList.Messages.add_batch_error(), e, sql);
                }
            }

            StopWatch sw = StopWatch.newMillisInstance();
            sw.start();

            try {
                // All collected strings are sent as one batch. On failure the exception lists
                // every statement, since the failing one is not singled out here.
                statement.executeBatch();
            } catch (SQLException e) {
                throw new SqlExecutionException(IMessagesList.Messages.batch_execution_error(), e, operators);
            }

            // operators has at least one element here because the empty case returned above.
            LOGGER.debug("Batch queries were completed in {} millis. Text first query: {}", sw.stop(), operators
                    .get(0));
        }
    }

    @Override
    public int update(SqlOperator sqlOperator) {
        Preconditions.checkNotNull(sqlOperator, "sqlOperator must not be null"); //$NON-NLS-1$

        List<String> sqlOperators = evaluateSql(sqlOperator);

        // The returned count belongs to a single statement. An operator that evaluates to two
        // statements is rejected with count 2 before any statement is created.
        if (sqlOperators.size() != 1) {
            throw new SqlEvaluationException(IMessagesList.Messages.update_supports_only_single_evaluated_operators(
                    sqlOperators.size()), sqlOperator);

        }

        String sql = Iterables.getOnlyElement(sqlOperators);

        try (StatementWrapper statement = createStatement()) {
            return statement.executeUpdate(sql);
        } catch (SQLException e) {
            throw new SqlExecutionException(IMessagesList.Messages.update_execution_error(), e, sql);
        }
    }

    @Override
    public ISqlRowSet executeQuery(SelectOperator selectOperator, Map<SqlIdentifier, ConstantSqlExpression> paramsMap) {
        Preconditions.checkNotNull(selectOperator, "selectOperator must not be null"); //$NON-NLS-1$
        Preconditions.checkNotNull(paramsMap, "paramsMap must not be null"); //$NON-NLS-1$

        // Here the evaluation context gets the caller's parameters. getOnlyElement throws if the
        // select evaluates to zero strings or to several.
        String sql = Iterables.getOnlyElement(evaluateSql(selectOperator, paramsMap));

        StopWatch sw = StopWatch.newMillisInstance();
        sw.start();
        // The factory receives the raw connection rather than a StatementWrapper; the logged time
        // covers this call.
        ISqlRowSet rowSet = sqlRowSetFactory.createSqlRowSet(connection, sql);

        LOGGER.debug("Query was completed in {} millis. Text query: {}", sw.stop(), sql);
        return rowSet;
    }

    @Override
    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new SqlConnectionException(IMessagesList.Messages.connection_closing_error(), e);
        }
    }

    /**
     * Operators without parameters are evaluated against an empty parameter map.
     */
    private List<String> evaluateSql(SqlOperator operator) {
        return evaluateSql(operator, Collections.emptyMap());
    }

    private List<String> evaluateSql(SqlOperator operator, Map<SqlIdentifier, ConstantSqlExpression> paramsMap) {
        try {
            // A new context is created on each call from the given parameters. Evaluation failures
            // become SqlEvaluationException naming the operator.
            return evaluationContextFactory.create(paramsMap).evaluate(operator);
        } catch (EvaluationException e) {
            throw new SqlEvaluationException(IMessagesList.Messages.sql_evaluation_error(), e, operator);
        }
    }

    private StatementWrapper createStatement() {
        return new StatementWrapper(this.connection);
    }

    /**
     * Wrapper for Statement that translates exceptions
     */
    private static class StatementWrapper implements AutoCloseable {
        private final Statement statement;

        /**
         * Creates the JDBC Statement at once. A failure becomes SqlConnectionException, so the
         * callers' try-with-resources never holds a wrapper without a statement.
         */
        public StatementWrapper(Connection connection) {
            try {
                statement = connection.createStatement();
            } catch (SQLException e) {
                throw new SqlConnectionException(IMessagesList.Messages.statement_creation_error(), e);
            }
        }

        /**
         * These methods pass SQLException through unchanged, so each caller can attach its own
         * message and SQL text.
         */
        public void execute(String sql) throws SQLException {
            statement.execute(sql);
        }

        public void addBatch(String sql) throws SQLException {
            statement.addBatch(sql);
        }

        public void executeBatch() throws SQLException {
            statement.executeBatch();
        }

        public int executeUpdate(String sql) throws SQLException {
            return statement.executeUpdate(sql);
        }

        @Override
        public void close() {
            try {
                // Close failures become SqlConnectionException. If the try body has already
                // thrown, Java attaches this exception as suppressed to the body's exception.
                statement.close();
            } catch (SQLException e) {
                throw new SqlConnectionException(IMessagesList.Messages.statement_closing_error(), e);
            }
        }
    }
}
