/*
 * Parameterless BIGINT type. Its package-private constructor limits creation to this package, and
 * toString returns a fixed name.
 */
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server BIGINT type.
 */
public final class BigIntegerMsSqlType implements SqlType {

    BigIntegerMsSqlType() {
    }

    @Override
    public String toString() {
        return "bigint";
    }
}
