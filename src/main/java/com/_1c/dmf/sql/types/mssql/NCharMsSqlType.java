/*
 * A SqlType for a fixed-length national character column, made new by each MsSqlTypes.nchar call;
 * toString prints the length as given, so 10 gives nchar(10).
 */
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server NCHAR(n) type.
 */
public final class NCharMsSqlType implements SqlType {

    private final int length;

    NCharMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "nchar(" + length + ")";
    }
}
