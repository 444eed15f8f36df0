/*
 * A stateless SqlType printing boolean, shared as a single instance through
 * PostgresqlTypes.boolean_.
 */
package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

/**
 * PostgreSQL BOOLEAN type.
 */
public final class BooleanPostgresqlType implements SqlType {

    BooleanPostgresqlType() {
    }

    @Override
    public String toString() {
        return "boolean";
    }
}
