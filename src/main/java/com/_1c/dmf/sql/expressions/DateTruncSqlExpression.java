/*
 * Immutable node that truncates a date expression to a precision given as a ChronoField. For
 * example, with HOUR_OF_DAY the smaller fields such as minutes are dropped.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

import java.time.temporal.ChronoField;

/**
 * Truncation of a date to the given precision.
 */
public final class DateTruncSqlExpression implements SqlExpression {

    private final ChronoField precision;
    private final SqlExpression expression;

    /**
     * A null precision or expression fails immediately with a NullPointerException.
     */
    DateTruncSqlExpression(ChronoField precision, SqlExpression expression) {
        this.precision = Preconditions.checkNotNull(precision, "precision must not be null");
        this.expression = Preconditions.checkNotNull(expression, "expression must not be null");
    }

    public ChronoField getPrecision() {
        return precision;
    }

    public SqlExpression getExpression() {
        return expression;
    }
}
