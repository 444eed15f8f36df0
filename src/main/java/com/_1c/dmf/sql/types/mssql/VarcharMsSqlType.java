package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server VARCHAR(n) type; a non-positive length stands for VARCHAR without length.
 */
public final class VarcharMsSqlType implements SqlType {

    private final int length;

    VarcharMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return length > 0 ? "varchar(" + length + ")" : "varchar";
    }
}
