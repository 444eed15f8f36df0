/*
 * Database-neutral string type. CommonTypes hands out one shared instance, and toString returns a
 * fixed label.
 */
package com._1c.dmf.sql.types;

import com._1c.dmf.sql.SqlType;

/**
 * Database-independent string type.
 */
public final class StringSqlType implements SqlType {

    StringSqlType() {
    }

    @Override
    public String toString() {
        return "string";
    }
}
