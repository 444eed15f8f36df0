/*
 * A SqlType for a binary column that also keeps a storage flag, made new by each
 * PostgresqlTypes.bytea call.
 */
package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

/**
 * PostgreSQL BYTEA type, optionally with PLAIN column storage.
 */
public final class ByteAPostgresqlType implements SqlType {

    private final boolean plainStorage;

    ByteAPostgresqlType(boolean plainStorage) {
        this.plainStorage = plainStorage;
    }

    public boolean isPlainStorage() {
        return plainStorage;
    }

    @Override
    public String toString() {
        // The flag is part of the text, so two bytea types with different flags print differently,
        // the plain one as bytea(plain storage).
        return plainStorage ? "bytea(plain storage)" : "bytea";
    }
}
