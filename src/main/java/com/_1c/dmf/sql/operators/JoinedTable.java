/*
 * Immutable table source joining two other table sources with a join kind and an ON condition.
 * Since both sides are TableSource values, joins can nest, e.g. a JoinedTable as the left source
 * of another. The constructor rejects null for all four parts.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.TableSource;
import com.google.common.base.Preconditions;

/**
 * Join of two table sources.
 */
public final class JoinedTable implements TableSource {

    /**
     * Kind of join.
     */
    public enum JoinType {
        /**
         * The four kinds map to INNER, LEFT, RIGHT and FULL joins; there is no cross-join value.
         */
        INNER,
        LEFT,
        RIGHT,
        FULL
    }

    private final TableSource leftSource;
    private final JoinType joinType;
    private final TableSource rightSource;
    /**
     * Required for every join kind, so this node cannot describe a join without a condition.
     */
    private final SqlExpression joinCondition;

    JoinedTable(TableSource leftSource, JoinType joinType, TableSource rightSource, SqlExpression joinCondition) {
        Preconditions.checkNotNull(leftSource, "leftSource must not be null");
        Preconditions.checkNotNull(joinType, "joinType must not be null");
        Preconditions.checkNotNull(rightSource, "rightSource must not be null");
        // All checks run before assignment, so a failing argument leaves no partly built object.
        Preconditions.checkNotNull(joinCondition, "joinCondition must not be null");
        this.leftSource = leftSource;
        this.joinType = joinType;
        this.rightSource = rightSource;
        this.joinCondition = joinCondition;
    }

    public TableSource getLeftSource() {
        return leftSource;
    }

    public JoinType getJoinType() {
        return joinType;
    }

    public TableSource getRightSource() {
        return rightSource;
    }

    public SqlExpression getJoinCondition() {
        return joinCondition;
    }
}
