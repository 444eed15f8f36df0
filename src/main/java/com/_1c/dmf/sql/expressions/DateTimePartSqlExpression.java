/*
 * Immutable node that extracts one ChronoField part, such as the year, from a date expression.
 * Both the part and the expression must be non-null.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

import java.time.temporal.ChronoField;

/**
 * Extraction of a date part from a date.
 */
public final class DateTimePartSqlExpression implements SqlExpression {

    /**
     * Selects which field is extracted; any ChronoField value is accepted.
     */
    private final ChronoField part;
    private final SqlExpression expression;

    DateTimePartSqlExpression(ChronoField part, SqlExpression expression) {
        this.part = Preconditions.checkNotNull(part, "part must not be null");
        this.expression = Preconditions.checkNotNull(expression, "expression must not be null");
    }

    public ChronoField getPart() {
        return part;
    }

    public SqlExpression getExpression() {
        return expression;
    }
}
