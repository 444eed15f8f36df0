/*
 * Immutable node that adds a number of date parts to a date, with both the number and the date
 * given as subexpressions and the unit chosen by a ChronoField. The constructor rejects null for
 * all three values, throwing a NullPointerException from Preconditions.checkNotNull.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

import java.time.temporal.ChronoField;

/**
 * Addition of a number of date parts to a date.
 */
public final class DateAddSqlExpression implements SqlExpression {

    /**
     * Any ChronoField value is accepted here; nothing limits it to a particular set of units.
     */
    private final ChronoField part;
    private final SqlExpression number;
    private final SqlExpression date;

    DateAddSqlExpression(ChronoField part, SqlExpression number, SqlExpression date) {
        this.part = Preconditions.checkNotNull(part, "part must not be null");
        this.number = Preconditions.checkNotNull(number, "number must not be null");
        this.date = Preconditions.checkNotNull(date, "date must not be null");
    }

    public ChronoField getPart() {
        return part;
    }

    public SqlExpression getNumber() {
        return number;
    }

    public SqlExpression getDate() {
        return date;
    }
}
