package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server TIMESTAMP (row version) type.
 */
public final class TimestampMsSqlType implements SqlType {

    TimestampMsSqlType() {
    }

    @Override
    public String toString() {
        return "timestamp";
    }
}
