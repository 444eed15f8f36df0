package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server IMAGE type.
 */
public final class ImageMsSqlType implements SqlType {

    ImageMsSqlType() {
    }

    @Override
    public String toString() {
        return "image";
    }
}
