/*
 * A stateless SqlType printing bigint; PostgresqlTypes.bigInteger returns one shared instance of
 * it.
 */
package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

/**
 * PostgreSQL BIGINT type.
 */
public final class BigIntegerPostgresqlType implements SqlType {

    BigIntegerPostgresqlType() {
    }

    @Override
    public String toString() {
        return "bigint";
    }
}
