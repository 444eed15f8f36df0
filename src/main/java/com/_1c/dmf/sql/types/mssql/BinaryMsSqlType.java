/*
 * Fixed-length binary type whose byte length is stored as given, with no range check. toString
 * puts the length in parentheses, so a length of 16 yields binary(16).
 */
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server BINARY(n) type.
 */
public final class BinaryMsSqlType implements SqlType {

    private final int length;

    BinaryMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "binary(" + length + ")";
    }
}
