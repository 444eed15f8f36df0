/*
 * Fixed-length character type whose length is stored as given, with no range check. toString puts
 * the length in parentheses, so a length of 10 yields char(10).
 */
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server CHAR(n) type.
 */
public final class CharMsSqlType implements SqlType {

    private final int length;

    CharMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "char(" + length + ")";
    }
}
