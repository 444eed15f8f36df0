/*
 * A SqlType carrying a bit count, made new by each PostgresqlTypes.bit call; toString prints the
 * count as given, so 8 gives bit(8).
 */
package com._1c.dmf.sql.types.postgresql;

import com._1c.dmf.sql.SqlType;

/**
 * PostgreSQL BIT(n) type.
 */
public final class BitPostgresqlType implements SqlType {

    private final int bitCount;

    BitPostgresqlType(int bitCount) {
        this.bitCount = bitCount;
    }

    public int getBitCount() {
        return bitCount;
    }

    @Override
    public String toString() {
        return "bit(" + bitCount + ")";
    }
}
