/*
 * Database-neutral integer type. CommonTypes hands out one shared instance, and toString returns a
 * fixed label.
 */
package com._1c.dmf.sql.types;

import com._1c.dmf.sql.SqlType;

/**
 * Database-independent integer type.
 */
public final class IntegerSqlType implements SqlType {

    IntegerSqlType() {
    }

    @Override
    public String toString() {
        return "integer";
    }
}
