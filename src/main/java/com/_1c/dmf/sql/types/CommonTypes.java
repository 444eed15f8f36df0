package com._1c.dmf.sql.types;

/**
 * Factory of database-independent SQL types.
 */
public final class CommonTypes {

    private static final BinaryDataSqlType BINARY_DATA = new BinaryDataSqlType();
    private static final IntegerSqlType INTEGER = new IntegerSqlType();
    private static final StringSqlType STRING = new StringSqlType();

    private CommonTypes() {
    }

    /**
     * @return binary data type
     */
    public static BinaryDataSqlType binaryData() {
        return BINARY_DATA;
    }

    /**
     * @return integer type
     */
    public static IntegerSqlType integer() {
        return INTEGER;
    }

    /**
     * @return string type
     */
    public static StringSqlType string() {
        return STRING;
    }
}
