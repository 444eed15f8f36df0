/*
 * Creates one table with a wide range of column types, defaults and flags, plus an index and a
 * view, then reads them back through the data source's introspection and compares each with a
 * compact text form. The table and index are created through a framework connection inside
 * try-with-resources, so that connection is closed before introspection starts; the view is
 * created over raw JDBC. pgm_intro is dropped before and after each test, and the CASCADE drop
 * takes the view with it.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import static com._1c.dmf.internal.sqlframework.postgresql.PgTestSupport.*;
import static com._1c.dmf.sql.SqlIdentifier.name;
import static com._1c.dmf.sql.expressions.SqlExpressions.constant;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static org.junit.jupiter.api.Assertions.*;

import com._1c.dmf.sql.expressions.ConstantSqlExpression;
import com._1c.dmf.sql.operators.Column;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sql.operators.CreateIndexOperator;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;
import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.ISqlDataSource;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Introspection of the PostgreSQL data source: tables with their columns (type decoding such as serial4 against
 * int4 and numeric precision and scale, plain bytea storage, nullability, defaults, primary key) and tablespace,
 * indexes with key and included columns and their flags, and view names.
 */
class PostgresqlIntrospectionTest {

    @BeforeEach
    @AfterEach
    void dropAll() {
        dropTables("pgm_intro");
    }

    @Test
    void tablesIndexesAndViews() {
        ISqlDataSource dataSource = PgTestSupport.sqlDataSource();
        try (ISqlConnection connection = dataSource.getSqlConnection()) {
            // The five-argument define sets nullability, primary key, default and computed
            // expression in that order, as the expected descriptions show; the two-argument form
            // gives only a type and a default.
            connection.execute(createTable(name("pgm_intro"), "", List.of(
                    column("id", define(PostgresqlTypes.serial4(), false, true, null, null)),
                    column("code", define(PostgresqlTypes.int4(), false, false, constant(PostgresqlTypes.int4(), 7),
                            null)),
                    column("name", define(PostgresqlTypes.text(), constant("abc"))),
                    column("price", define(PostgresqlTypes.numeric(12, 3), constant(PostgresqlTypes.numeric(12, 3),
                            new BigDecimal("1.5")))),
                    column("num", define(PostgresqlTypes.numeric(0, 0), null)),
                    column("flag", define(PostgresqlTypes.boolean_(), constant(PostgresqlTypes.boolean_(), true))),
                    column("data", define(PostgresqlTypes.bytea(true), null)),
                    column("raw", define(PostgresqlTypes.bytea(false), null)),
                    column("ts", define(PostgresqlTypes.timestamp(), constant(LocalDateTime.of(2001, 2, 3, 4, 5))))
            )));
            // A unique, clustered index on name and code, with price as an included column and an
            // empty tablespace.
            connection.execute(createIndex(name("pgm_intro_ix"), name("pgm_intro"), true, true,
                    List.of(name("name"), name("code")), List.of(name("price")), ""));
        }
        // Made outside the framework and checked only by name.
        jdbc("CREATE VIEW pgm_intro_v AS SELECT id FROM pgm_intro");
        IDatabaseIntrospection introspection = dataSource.getIntrospection();

        CreateTableOperator table = introspection.getTables().stream()
                .filter(t -> t.getTableName().getName().equals("pgm_intro")).findFirst().orElseThrow();
        // The table was created with an empty tablespace and is reported back with one.
        assertEquals("", table.getDataTableSpace());
        // Expected forms to note: serial4 stays distinct from int4; numeric(0, 0) reads back as
        // plain numeric; the default 1.5 comes back at the column scale as 1.500; bytea(true)
        // reads back with plain storage marked; the timestamp default comes back as a
        // LocalDateTime.
        assertEquals(List.of("id serial4 not null pk", "code int4 not null = 7", "name text = abc",
                "price numeric(12, 3) = 1.500", "num numeric", "flag boolean = true", "data bytea(plain storage)",
                "raw bytea", "ts timestamp = 2001-02-03T04:05"),
                table.getColumns().stream().map(PostgresqlIntrospectionTest::describe).collect(Collectors.toList()));

        CreateIndexOperator index = introspection.getIndexes().stream()
                .filter(i -> i.getTableName().getName().equals("pgm_intro")).findFirst().orElseThrow();
        // The index fields are joined into one string, so one comparison covers the name, both
        // flags, the key and included columns, and the tablespace.
        assertEquals("pgm_intro_ix unique clustered [name, code] [price] ''", index.getIndexName()
                + (index.isUnique() ? " unique" : "") + (index.isClustered() ? " clustered" : "") + " "
                + index.getColumnNames() + " " + index.getNonKeyColumnNames() + " '" + index.getIndexTableSpace()
                + "'");
        assertTrue(introspection.getViewNames().contains("pgm_intro_v"));
    }

    /**
     * Builds "name type[ not null][ pk][ = default]"; a constant default is shown by its value,
     * any other expression by its toString.
     */
    private static String describe(Column column) {
        ColumnDefinition definition = column.getDefinition();
        Object defaultValue = definition.getDefaultExpression() instanceof ConstantSqlExpression
                ? ((ConstantSqlExpression) definition.getDefaultExpression()).getValue()
                : definition.getDefaultExpression();
        return column.getName() + " " + definition.getSqlType() + (definition.isNullable() ? "" : " not null")
                + (definition.isPrimaryKey() ? " pk" : "") + (defaultValue == null ? "" : " = " + defaultValue);
    }
}
