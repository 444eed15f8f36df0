/*
 * A stateless SqlType whose toString gives datetime; MsSqlTypes creates one instance and hands it
 * out from datetime().
 */
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server DATETIME type.
 */
public final class DatetimeMsSqlType implements SqlType {

    DatetimeMsSqlType() {
    }

    @Override
    public String toString() {
        return "datetime";
    }
}
