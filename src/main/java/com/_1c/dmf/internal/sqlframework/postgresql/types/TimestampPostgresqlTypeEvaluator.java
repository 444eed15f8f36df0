/*
 * Renders the PostgreSQL timestamp type as a TIMESTAMP column, and LocalDateTime constants as
 * quoted date-time text cast to TIMESTAMP, using one formatter built once per evaluator instance.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.TimestampPostgresqlType;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;

import javax.annotation.Nullable;

/**
 * Поддержка типа {@link TimestampPostgresqlType timestamp} Evaluator'ом для SQL-запросов к PostgreSQL базе данных.
 */
public class TimestampPostgresqlTypeEvaluator implements ISqlTypeEvaluator<TimestampPostgresqlType> {

    private final DateTimeFormatter dateTimeFormatter;

    public TimestampPostgresqlTypeEvaluator() {
        // ISO date and ISO time are joined by a space instead of the ISO 'T' and wrapped in
        // quotes; seconds are always printed and fractions only when non-zero, so a time of 13:45
        // becomes 13:45:00, and no offset appears for a LocalDateTime.
        dateTimeFormatter = new DateTimeFormatterBuilder()
                .appendLiteral("\'")
                .append(DateTimeFormatter.ISO_DATE)
                .appendLiteral(" ")
                .append(DateTimeFormatter.ISO_TIME)
                .appendLiteral("\'")
                .appendLiteral("::TIMESTAMP")
                .toFormatter();
    }

    @Override
    public Class<TimestampPostgresqlType> evaluableType() {
        return TimestampPostgresqlType.class;
    }

    @Override
    public String evaluateTypeDefinition(TimestampPostgresqlType type, ISqlEvaluationContext context) {
        return "TIMESTAMP";
    }

    @Override
    public String evaluateConstantLiteral(@Nullable Object value, TimestampPostgresqlType type,
            ISqlEvaluationContext context) {
        if (value == null) {
            // Null falls back to midnight at the start of year 1 instead of SQL NULL; a
            // non-LocalDateTime value fails the cast below.
            value = LocalDateTime.of(1, 1, 1, 0, 0);
        }
        return ((LocalDateTime) value).format(dateTimeFormatter);
    }

}
