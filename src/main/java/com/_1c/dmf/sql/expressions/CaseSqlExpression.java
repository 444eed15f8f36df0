/*
 * Holds the parts of a CASE expression: an optional input expression, an ordered list of WHEN ...
 * THEN branches and an optional ELSE result. Each branch must have both a condition and a result,
 * while the input and ELSE parts may be null. The branch list is copied into an immutable list, so
 * later changes to the caller's list are not seen here.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nullable;

/**
 * CASE expression: an optional input expression, a list of WHEN ... THEN branches and an optional ELSE result.
 */
public final class CaseSqlExpression implements SqlExpression {

    /**
     * WHEN ... THEN branch of a CASE expression.
     */
    public static final class When {

        /**
         * The WHEN part of the branch; it cannot be null.
         */
        private final SqlExpression booleanExpression;
        private final SqlExpression resultExpression;

        When(SqlExpression booleanExpression, SqlExpression resultExpression) {
            this.booleanExpression = Preconditions.checkNotNull(booleanExpression,
                    "booleanExpression must not be null");
            this.resultExpression = Preconditions.checkNotNull(resultExpression, "resultExpression must not be null");
        }

        public SqlExpression getBooleanExpression() {
            return booleanExpression;
        }

        public SqlExpression getResultExpression() {
            return resultExpression;
        }
    }

    /**
     * Null when the CASE has no input expression.
     */
    private final SqlExpression inputExpression;
    private final List<When> whens;
    /**
     * Null when no ELSE branch is given.
     */
    private final SqlExpression elseResultExpression;

    CaseSqlExpression(@Nullable SqlExpression inputExpression, List<When> whens,
            @Nullable SqlExpression elseResultExpression) {
        this.inputExpression = inputExpression;
        // An empty branch list is accepted here, but Guava's copyOf throws on any null element in
        // the list.
        this.whens = ImmutableList.copyOf(Preconditions.checkNotNull(whens, "whens must not be null"));
        this.elseResultExpression = elseResultExpression;
    }

    @Nullable
    public SqlExpression getInputExpression() {
        return inputExpression;
    }

    public List<When> getWhens() {
        return whens;
    }

    @Nullable
    public SqlExpression getElseResultExpression() {
        return elseResultExpression;
    }
}
