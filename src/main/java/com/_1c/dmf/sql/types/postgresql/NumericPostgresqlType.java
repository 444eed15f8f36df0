/*
 * A SqlType holding numeric precision and scale, made new by each PostgresqlTypes.numeric call.
 */
package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

/**
 * PostgreSQL NUMERIC(p, s) type; precision 0 stands for NUMERIC without parameters.
 */
public final class NumericPostgresqlType implements SqlType {

    private final int precision;
    private final int scale;

    NumericPostgresqlType(int precision, int scale) {
        this.precision = precision;
        this.scale = scale;
    }

    public int getPrecision() {
        return precision;
    }

    public int getScale() {
        return scale;
    }

    @Override
    public String toString() {
        // Any precision above 0 prints both parts, so 10 and 3 give numeric(10, 3); 0 or below
        // gives numeric and leaves the scale out.
        return precision > 0 ? "numeric(" + precision + ", " + scale + ")" : "numeric";
    }
}
