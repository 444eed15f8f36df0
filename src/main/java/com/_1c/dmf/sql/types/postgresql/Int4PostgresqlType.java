/*
 * A stateless SqlType printing int4, with one shared instance returned by PostgresqlTypes.int4.
 */
package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

/**
 * PostgreSQL INT4 type.
 */
public final class Int4PostgresqlType implements SqlType {

    Int4PostgresqlType() {
    }

    @Override
    public String toString() {
        return "int4";
    }
}
