/*
 * Immutable node that assembles a date and time from seven subexpressions: year, month, day,
 * hours, minutes, seconds and milliseconds. Every part is required. The constructor checks the
 * parts for null in declaration order, so the first null argument is the one named in the
 * NullPointerException message. Because each part is an expression, no range check happens here; a
 * month of 13 still builds a node.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * Date and time built from its parts.
 */
public final class DateTimeFromPartsSqlExpression implements SqlExpression {

    private final SqlExpression year;
    private final SqlExpression month;
    private final SqlExpression day;
    private final SqlExpression hours;
    private final SqlExpression minutes;
    private final SqlExpression seconds;
    private final SqlExpression milliseconds;

    /**
     * The argument order matches SqlExpressions.dateTimeFromParts, which passes its parameters
     * straight through. Swapping two positional arguments therefore builds the wrong date without
     * any error.
     */
    DateTimeFromPartsSqlExpression(SqlExpression year, SqlExpression month, SqlExpression day, SqlExpression hours,
            SqlExpression minutes, SqlExpression seconds, SqlExpression milliseconds) {
        this.year = Preconditions.checkNotNull(year, "year must not be null");
        this.month = Preconditions.checkNotNull(month, "month must not be null");
        this.day = Preconditions.checkNotNull(day, "day must not be null");
        this.hours = Preconditions.checkNotNull(hours, "hours must not be null");
        this.minutes = Preconditions.checkNotNull(minutes, "minutes must not be null");
        this.seconds = Preconditions.checkNotNull(seconds, "seconds must not be null");
        this.milliseconds = Preconditions.checkNotNull(milliseconds, "milliseconds must not be null");
    }

    public SqlExpression getYear() {
        return year;
    }

    public SqlExpression getMonth() {
        return month;
    }

    public SqlExpression getDay() {
        return day;
    }

    public SqlExpression getHours() {
        return hours;
    }

    public SqlExpression getMinutes() {
        return minutes;
    }

    public SqlExpression getSeconds() {
        return seconds;
    }

    public SqlExpression getMilliseconds() {
        return milliseconds;
    }
}
