/*
 * Immutable node for an IN predicate: one test expression checked against a set of candidate
 * expressions. Both values must be non-null.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Set;

/**
 * IN predicate: test expression belongs to a set of expressions.
 */
public final class InSqlExpression implements SqlExpression {

    private final SqlExpression testExpression;
    private final Set<SqlExpression> expressions;

    InSqlExpression(SqlExpression testExpression, Collection<? extends SqlExpression> expressions) {
        this.testExpression = Preconditions.checkNotNull(testExpression, "testExpression must not be null");
        // ImmutableSet.copyOf takes a snapshot, so later changes to the caller's collection do not
        // reach this node. It drops duplicates according to the elements' equals, keeps first-seen
        // order and throws on a null element. An empty collection gives an empty set.
        this.expressions = ImmutableSet.copyOf(Preconditions.checkNotNull(expressions, "expressions must not be null"));
    }

    public SqlExpression getTestExpression() {
        return testExpression;
    }

    public Set<SqlExpression> getExpressions() {
        return expressions;
    }
}
