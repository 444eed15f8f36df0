/*
 * Database-neutral binary type. CommonTypes hands out one shared instance of it, and toString
 * returns a fixed label.
 */
package com._1c.dmf.sql.types;

import com._1c.dmf.sql.SqlType;

/**
 * Database-independent binary data type.
 */
public final class BinaryDataSqlType implements SqlType {

    BinaryDataSqlType() {
    }

    @Override
    public String toString() {
        return "binary data";
    }
}
