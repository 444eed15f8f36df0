/*
 * A SqlType for a fixed-length mchar column, made new by each PostgresqlTypes.mchar call; length 5
 * prints as mchar(5).
 */
package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

/**
 * PostgreSQL MCHAR(n) type (1C extension).
 */
public final class MCharPostgresqlType implements SqlType {

    private final int length;

    MCharPostgresqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "mchar(" + length + ")";
    }
}
