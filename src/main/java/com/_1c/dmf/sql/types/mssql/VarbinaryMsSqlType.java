/*
 * A SqlType for a variable-length binary column, made new by each MsSqlTypes.varbinary call.
 */
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server VARBINARY(n) type; length -1 stands for VARBINARY(MAX).
 */
public final class VarbinaryMsSqlType implements SqlType {

    private final int length;

    VarbinaryMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        // Only -1 prints max, so -1 gives varbinary(max); any other value, 0 or -2 included, is
        // printed as the number.
        return "varbinary(" + (length == -1 ? "max" : String.valueOf(length)) + ")";
    }
}
