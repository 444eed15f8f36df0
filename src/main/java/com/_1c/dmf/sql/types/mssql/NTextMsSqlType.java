package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server NTEXT type.
 */
public final class NTextMsSqlType implements SqlType {

    NTextMsSqlType() {
    }

    @Override
    public String toString() {
        return "ntext";
    }
}
