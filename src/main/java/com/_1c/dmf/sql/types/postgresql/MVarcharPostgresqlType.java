/*
 * A SqlType whose length may be null; PostgresqlTypes reuses one null-length instance and builds a
 * new one for each non-null length.
 */
package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

import javax.annotation.Nullable;

/**
 * PostgreSQL MVARCHAR type (1C extension), with or without length.
 */
public final class MVarcharPostgresqlType implements SqlType {

    @Nullable
    private final Integer length;

    MVarcharPostgresqlType(@Nullable Integer length) {
        this.length = length;
    }

    @Nullable
    public Integer getLength() {
        return length;
    }

    @Override
    public String toString() {
        // Null prints bare mvarchar; any Integer, 0 included, goes in brackets, so 0 gives
        // mvarchar(0).
        return length == null ? "mvarchar" : "mvarchar(" + length + ")";
    }
}
