/*
 * A stateless SqlType printing smallint; MsSqlTypes keeps the single instance it returns from
 * smallInteger().
 */
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server SMALLINT type.
 */
public final class SmallIntegerMsSqlType implements SqlType {

    SmallIntegerMsSqlType() {
    }

    @Override
    public String toString() {
        return "smallint";
    }
}
