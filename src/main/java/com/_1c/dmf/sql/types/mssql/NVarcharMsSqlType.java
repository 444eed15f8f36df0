/*
 * A SqlType for a variable-length national character column, made new by each MsSqlTypes.nvarchar
 * call.
 */
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server NVARCHAR(n) type; length -1 stands for NVARCHAR(MAX).
 */
public final class NVarcharMsSqlType implements SqlType {

    private final int length;

    NVarcharMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        // Only -1 prints max, so -1 gives nvarchar(max); any other value, 0 or -2 included, is
        // printed as the number.
        return "nvarchar(" + (length == -1 ? "max" : String.valueOf(length)) + ")";
    }
}
