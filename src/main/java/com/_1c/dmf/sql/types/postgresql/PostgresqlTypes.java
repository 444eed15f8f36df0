package com._1c.dmf.sql.types.postgresql;

import javax.annotation.Nullable;

/**
 * Factory of PostgreSQL specific SQL types.
 */
public final class PostgresqlTypes {

    private static final BigIntegerPostgresqlType BIG_INTEGER = new BigIntegerPostgresqlType();
    private static final BooleanPostgresqlType BOOLEAN = new BooleanPostgresqlType();
    private static final Int4PostgresqlType INT4 = new Int4PostgresqlType();
    private static final MVarcharPostgresqlType MVARCHAR = new MVarcharPostgresqlType(null);
    private static final RealPostgresqlType REAL = new RealPostgresqlType();
    private static final Serial4PostgresqlType SERIAL4 = new Serial4PostgresqlType();
    private static final TextPostgresqlType TEXT = new TextPostgresqlType();
    private static final TimestampPostgresqlType TIMESTAMP = new TimestampPostgresqlType();

    private PostgresqlTypes() {
    }

    /**
     * @return BIGINT type
     */
    public static BigIntegerPostgresqlType bigInteger() {
        return BIG_INTEGER;
    }

    /**
     * @param bitCount number of bits
     * @return BIT(bitCount) type
     */
    public static BitPostgresqlType bit(int bitCount) {
        return new BitPostgresqlType(bitCount);
    }

    /**
     * @return BOOLEAN type
     */
    public static BooleanPostgresqlType boolean_() {
        return BOOLEAN;
    }

    /**
     * @param plainStorage whether the column uses PLAIN storage
     * @return BYTEA type
     */
    public static ByteAPostgresqlType bytea(boolean plainStorage) {
        return new ByteAPostgresqlType(plainStorage);
    }

    /**
     * @return INT4 type
     */
    public static Int4PostgresqlType int4() {
        return INT4;
    }

    /**
     * @param length length in characters
     * @return MCHAR(length) type
     */
    public static MCharPostgresqlType mchar(int length) {
        return new MCharPostgresqlType(length);
    }

    /**
     * @return MVARCHAR type without length
     */
    public static MVarcharPostgresqlType mvarchar() {
        return MVARCHAR;
    }

    /**
     * @param length length in characters, {@code null} for MVARCHAR without length
     * @return MVARCHAR(length) type
     */
    public static MVarcharPostgresqlType mvarchar(@Nullable Integer length) {
        return length == null ? MVARCHAR : new MVarcharPostgresqlType(length);
    }

    /**
     * @param precision precision, 0 for NUMERIC without parameters
     * @param scale scale
     * @return NUMERIC(precision, scale) type
     */
    public static NumericPostgresqlType numeric(int precision, int scale) {
        return new NumericPostgresqlType(precision, scale);
    }

    /**
     * @return REAL type
     */
    public static RealPostgresqlType real() {
        return REAL;
    }

    /**
     * @return SERIAL4 type
     */
    public static Serial4PostgresqlType serial4() {
        return SERIAL4;
    }

    /**
     * @return TEXT type
     */
    public static TextPostgresqlType text() {
        return TEXT;
    }

    /**
     * @return TIMESTAMP type
     */
    public static TimestampPostgresqlType timestamp() {
        return TIMESTAMP;
    }
}
