package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

/**
 * PostgreSQL TIMESTAMP (without time zone) type.
 */
public final class TimestampPostgresqlType implements SqlType {

    TimestampPostgresqlType() {
    }

    @Override
    public String toString() {
        return "timestamp";
    }
}
