/*
 * Immutable leaf holding a fixed LocalDateTime, created by SqlExpressions.constant(LocalDateTime).
 * Unlike ConstantSqlExpression, it rejects a null value.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

import java.time.LocalDateTime;

/**
 * Date and time constant.
 */
public final class LocalDateTimeConstantSqlExpression implements SqlExpression {

    private final LocalDateTime value;

    LocalDateTimeConstantSqlExpression(LocalDateTime value) {
        this.value = Preconditions.checkNotNull(value, "value must not be null");
    }

    public LocalDateTime getValue() {
        return value;
    }
}
