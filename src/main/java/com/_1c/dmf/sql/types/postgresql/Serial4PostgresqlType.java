/*
 * A stateless SqlType printing serial4, with one shared instance returned by
 * PostgresqlTypes.serial4.
 */
package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

/**
 * PostgreSQL SERIAL4 type.
 */
public final class Serial4PostgresqlType implements SqlType {

    Serial4PostgresqlType() {
    }

    @Override
    public String toString() {
        return "serial4";
    }
}
