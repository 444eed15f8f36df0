/*
 * A stateless SqlType printing real, with one shared instance returned by PostgresqlTypes.real.
 */
package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

/**
 * PostgreSQL REAL type.
 */
public final class RealPostgresqlType implements SqlType {

    RealPostgresqlType() {
    }

    @Override
    public String toString() {
        return "real";
    }
}
