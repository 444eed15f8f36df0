/*
 * A SqlType holding numeric precision and scale, made new by each MsSqlTypes.numeric call.
 */
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server NUMERIC(p, s) type; precision 0 stands for NUMERIC without parameters.
 */
public final class NumericMsSqlType implements SqlType {

    private final int precision;
    private final int scale;

    NumericMsSqlType(int precision, int scale) {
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
        // Any precision above 0 prints both parts, so 18 and 2 give numeric(18, 2); 0 or below
        // gives numeric and leaves the scale out.
        return precision > 0 ? "numeric(" + precision + ", " + scale + ")" : "numeric";
    }
}
