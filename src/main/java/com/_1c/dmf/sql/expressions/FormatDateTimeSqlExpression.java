/*
 * Immutable node that converts a date expression to a string, optionally with a numeric style.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

/**
 * Conversion of a date to a string with an optional style.
 */
public final class FormatDateTimeSqlExpression implements SqlExpression {

    private final SqlExpression dateTimeExpression;
    /**
     * Nullable and boxed: null means no style was given, which is distinct from every number,
     * including 0.
     */
    private final Integer style;

    FormatDateTimeSqlExpression(SqlExpression dateTimeExpression, @Nullable Integer style) {
        this.dateTimeExpression = Preconditions.checkNotNull(dateTimeExpression, "dateTimeExpression must not be null");
        this.style = style;
    }

    public SqlExpression getDateTimeExpression() {
        return dateTimeExpression;
    }

    @Nullable
    public Integer getStyle() {
        return style;
    }
}
