/*
 * Uses one select tree and one CREATE TABLE to test the visitors. For each dialect, a Guice
 * injector combining the dialect module with SqlFrameworkModule supplies an evaluation context.
 * Each operator and its CloneSqlVisitor copy are evaluated through that context and must give
 * equal text. The same tree is then folded by TableNames, and visitors given anonymous node
 * classes must throw UnsupportedEvaluableException.
 */
package com._1c.dmf.sqlframework.visitor;

import static com._1c.dmf.sql.SqlIdentifier.name;
import static com._1c.dmf.sql.expressions.SqlExpressions.*;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static org.junit.jupiter.api.Assertions.*;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContextFactory;
import com._1c.dmf.internal.sqlframework.SqlFrameworkModule;
import com._1c.dmf.internal.sqlframework.mssql.MsSqlModule;
import com._1c.dmf.internal.sqlframework.postgresql.PostgresqlModule;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.TableSource;
import com._1c.dmf.sql.operators.JoinedTable;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.SortOrder;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.CommonTypes;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;
import com.google.common.collect.Sets;
import com.google.inject.Guice;
import com.google.inject.Module;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/**
 * Covers the public visitors: CloneSqlVisitor copies evaluated through the program's Guice wiring,
 * a BaseSqlAggregator subclass folding a tree, and the error for classes the visitor does not know.
 */
class SqlVisitorTest {

    /** Collects the names of all tables a tree reads. */
    static class TableNames extends BaseSqlAggregator<Set<String>> {
        TableNames() {
            // The empty seed is the result for nodes that are not table references. The combiner
            // merges child results as immutable unions.
            super(Set.of(), (a, b) -> Sets.union(a, b).immutableCopy());
        }

        @Override
        protected Set<String> visitTableReference(UUID id, SqlIdentifier schema, SqlIdentifier table) {
            // Only the table name is collected and the schema is ignored, so "s" never appears in
            // the result.
            return Set.of(table.getName());
        }
    }

    /** Select with joins, a sub-select table source, a subquery expression, a case, a parameter and casts. */
    static SelectOperator tree(SqlType text) {
        // Each table sits in a different branch of the tree. a and b are in the left join, c only
        // in the sub-select source, and d only in the scalar subquery.
        TableReference a = table("s", "a");
        TableReference b = table("s", "b");
        TableReference c = table("s", "c");
        TableReference d = table("s", "d");
        // The sub-select becomes a table source under a fresh random id, which the clone must
        // carry over.
        var sub = from(UUID.randomUUID(), select(columns(assign(name("k"), column(c, "k"))), c,
                eq(column(c, "v"), param(name("p")))));
        // The scalar subquery refers to outer table a, so it is correlated.
        var scalar = subquery(select(columns(assign(name("n"), count())), d, eq(column(d, "k"), column(a, "k"))));
        TableSource joins = join(leftJoin(a, b, eq(column(a, "k"), column(b, "k"))), JoinedTable.JoinType.INNER,
                sub, eq(column(sub, "k"), column(a, "k")));
        // The where clause mixes IS NULL with an IN list that ends in parameter p.
        return select(columns(
                        assign(name("x"), case_(null, cast(constant(0), text),
                                List.of(when(gt(column(b, "v"), constant(1)), then(cast(column(b, "v"), text)))))),
                        assign(name("y"), scalar)),
                joins, or(isNull(column(b, "v")), in(column(a, "v"), List.of(constant(1), constant(2), constant(3),
                        constant(4), param(name("p"))))), List.of(), null,
                List.of(order(column(a, "k"), SortOrder.DESC)), false, 5, null);
    }

    @Test
    void cloneEvaluatesToSameSqlInBothDialects() {
        // Each dialect uses its own integer and text types, so the tree is checked with
        // dialect-specific types.
        check(new PostgresqlModule(null, null), PostgresqlTypes.int4(), PostgresqlTypes.mvarchar(10));
        check(new MsSqlModule(0), MsSqlTypes.integer(), MsSqlTypes.nvarchar(10));
    }

    private static void check(Module dialect, SqlType integer, SqlType text) {
        // Parameter p is bound to 7, so evaluation can resolve the param nodes in the tree.
        ISqlEvaluationContext context = Guice.createInjector(dialect, new SqlFrameworkModule())
                .getInstance(ISqlEvaluationContextFactory.class)
                .create(Map.of(name("p"), constant(7)));
        SqlOperator create = createTable(name("t"), "", List.of(
                column("id", define(integer, false, true, null, null)),
                column("s", define(text, constant("e"))),
                column("c", define(CommonTypes.string(), true, false, null, null))));
        for (SqlOperator original : List.of(tree(text), create)) {
            SqlOperator copy = new CloneSqlVisitor().visit(original);
            // The copy must be a new object, so equal text cannot come from sharing the same
            // instance.
            assertNotSame(original, copy);
            // aliases come from table-source ids in order of use: equal text means the ids were kept
            assertEquals(context.evaluate(original), context.evaluate(copy));
        }
    }

    @Test
    void aggregatorFoldsEveryBranchOfTheTree() {
        // All four names must appear, which shows the fold reaches the nested join, the sub-select
        // source and the scalar subquery.
        assertEquals(Set.of("a", "b", "c", "d"), new TableNames().visit(tree(CommonTypes.string())));
    }

    @Test
    void unknownClassIsReported() {
        // An anonymous expression class that no visitor knows; wrapping it in abs shows the error
        // is raised even when the node is deep in an expression.
        SqlExpression alien = new SqlExpression() { };
        UnsupportedEvaluableException e = assertThrows(UnsupportedEvaluableException.class,
                () -> new TableNames().visit(select(columns(assign(name("x"), abs(alien))), dual())));
        // The message names both the visitor class and the unsupported node class.
        assertEquals("Visitor " + TableNames.class + " is not supported " + alien.getClass(), e.getMessage());
        // The same check for a table source, this time with CloneSqlVisitor.
        TableSource alienSource = new TableSource() { };
        e = assertThrows(UnsupportedEvaluableException.class,
                () -> new CloneSqlVisitor().visit(select(columns(assign(name("x"), constant(1))), alienSource)));
        assertEquals("Visitor " + CloneSqlVisitor.class + " is not supported " + alienSource.getClass(),
                e.getMessage());
    }
}
