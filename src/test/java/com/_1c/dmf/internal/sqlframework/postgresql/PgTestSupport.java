/*
 * Gives the PostgreSQL integration tests one way to reach the test server, and to set up, inspect
 * and clear its tables outside the framework under test. Each helper opens a fresh connection from
 * dataSource(), so raw statements run in their own auto-committed session, apart from any
 * framework connection a test holds open. sqlDataSource wraps that same JDBC source in the
 * framework, while sqlText builds a Guice injector to render operators to SQL text. Tests call
 * dropTables before and after each case, so a table left by a failed run cannot break the next
 * one.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContextFactory;
import com._1c.dmf.internal.sqlframework.SqlDataSourceFactory;
import com._1c.dmf.internal.sqlframework.SqlFrameworkModule;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sqlframework.ISqlDataSource;
import com.google.inject.Guice;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.postgresql.ds.PGSimpleDataSource;

/**
 * Connection to the test PostgreSQL server (PGHOST, PGPORT, PGDATABASE, PGUSER, PGPASSWORD) and raw JDBC helpers.
 */
final class PgTestSupport {

    private PgTestSupport() {
    }

    /**
     * Builds a new unpooled data source on every call from the PG* environment variables, each
     * falling back to a local default; nothing is cached.
     */
    static PGSimpleDataSource dataSource() {
        PGSimpleDataSource ds = new PGSimpleDataSource();
        ds.setServerNames(new String[] { env("PGHOST", "localhost") });
        // PGPORT must parse as an int, otherwise NumberFormatException is thrown here.
        ds.setPortNumbers(new int[] { Integer.parseInt(env("PGPORT", "5432")) });
        ds.setDatabaseName(env("PGDATABASE", "sqlframework"));
        ds.setUser(env("PGUSER", "postgres"));
        ds.setPassword(env("PGPASSWORD", "postgres"));
        return ds;
    }

    static ISqlDataSource sqlDataSource() {
        // Wraps the JDBC source in the framework's PostgreSQL data source, passing null for the
        // factory's two further arguments.
        return new SqlDataSourceFactory().createPostgresql(dataSource(), null, null);
    }

    /** SQL text of an operator, evaluated through the module's wiring with the given tablespaces. */
    static List<String> sqlText(SqlOperator operator, String dataTablespace, String indexTablespace) {
        // A new injector per call combines the PostgreSQL module, holding the given tablespaces,
        // with the framework module; the evaluation context is created with an empty map.
        return Guice.createInjector(new PostgresqlModule(dataTablespace, indexTablespace), new SqlFrameworkModule())
                .getInstance(ISqlEvaluationContextFactory.class).create(Map.of()).evaluate(operator);
    }

    /** Drops the given tables (with CASCADE) if they exist, then the computed column functions left unused. */
    static void dropTables(String... tables) {
        // CASCADE also removes dependent objects such as views, so a table can be dropped while a
        // view still reads from it.
        for (String table : tables) {
            jdbc("DROP TABLE IF EXISTS " + table + " CASCADE");
        }
        // Anonymous block that drops each function whose name starts with v8trg and that no
        // trigger references any more; triggers go with their tables, so running it after the
        // drops catches the functions they leave behind.
        jdbc("DO $$ DECLARE f regprocedure; BEGIN FOR f IN SELECT oid FROM pg_proc p WHERE proname LIKE 'v8trg%'"
                + " AND NOT EXISTS (SELECT 1 FROM pg_trigger WHERE tgfoid = p.oid) LOOP"
                + " EXECUTE 'DROP FUNCTION ' || f; END LOOP; END $$");
    }

    /**
     * Runs one statement on its own connection and closes it; any SQLException is rethrown
     * unchecked with the SQL text as its message, so a failing setup names the statement.
     */
    static void jdbc(String sql) {
        try (Connection c = dataSource().getConnection(); Statement s = c.createStatement()) {
            s.execute(sql);
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }

    /** Rows of a raw query, each row as a list of its values. */
    static List<List<Object>> rows(String sql) {
        // Values come back as the driver maps them, e.g. int4 as Integer and numeric as
        // BigDecimal, which is why tests compare against List.of(1, 11) and BigDecimal literals.
        List<List<Object>> rows = new ArrayList<>();
        try (Connection c = dataSource().getConnection(); Statement s = c.createStatement();
                ResultSet rs = s.executeQuery(sql)) {
            while (rs.next()) {
                List<Object> row = new ArrayList<>();
                // JDBC columns are 1-based, so the loop runs from 1 to the column count inclusive;
                // an empty result gives an empty list.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.add(rs.getObject(i));
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
        return rows;
    }

    private static String env(String name, String defaultValue) {
        String value = System.getenv(name);
        // An empty variable counts as unset.
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
