package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server INT IDENTITY type.
 */
public final class IdentityMsSqlType implements SqlType {

    IdentityMsSqlType() {
    }

    @Override
    public String toString() {
        return "int identity";
    }
}
