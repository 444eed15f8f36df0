/*
 * Immutable node counting the date-part boundaries between a start date and an end date, with a
 * ChronoField choosing the part. All three values are required and checked for null in the
 * constructor.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

import java.time.temporal.ChronoField;

/**
 * Number of date part boundaries between two dates.
 */
public final class DateDiffSqlExpression implements SqlExpression {

    /**
     * Any ChronoField value is accepted; nothing here restricts which units are allowed.
     */
    private final ChronoField part;
    /**
     * Start and end are kept as separate fields, so swapping them describes a different
     * expression.
     */
    private final SqlExpression startDate;
    private final SqlExpression endDate;

    DateDiffSqlExpression(ChronoField part, SqlExpression startDate, SqlExpression endDate) {
        this.part = Preconditions.checkNotNull(part, "part must not be null");
        this.startDate = Preconditions.checkNotNull(startDate, "startDate must not be null");
        this.endDate = Preconditions.checkNotNull(endDate, "endDate must not be null");
    }

    public ChronoField getPart() {
        return part;
    }

    public SqlExpression getStartDate() {
        return startDate;
    }

    public SqlExpression getEndDate() {
        return endDate;
    }
}
