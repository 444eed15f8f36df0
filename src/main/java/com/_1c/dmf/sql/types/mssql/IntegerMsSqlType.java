package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server INT type.
 */
public final class IntegerMsSqlType implements SqlType {

    IntegerMsSqlType() {
    }

    @Override
    public String toString() {
        return "int";
    }
}
