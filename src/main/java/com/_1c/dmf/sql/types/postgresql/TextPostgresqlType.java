/*
 * A stateless SqlType printing text, with one shared instance returned by PostgresqlTypes.text.
 */
package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

/**
 * PostgreSQL TEXT type.
 */
public final class TextPostgresqlType implements SqlType {

    TextPostgresqlType() {
    }

    @Override
    public String toString() {
        return "text";
    }
}
