package com._1c.dmf.sql.types.mssql;

/**
 * Factory of MS SQL Server specific SQL types.
 */
public final class MsSqlTypes {

    private static final BigIntegerMsSqlType BIG_INTEGER = new BigIntegerMsSqlType();
    private static final DatetimeMsSqlType DATETIME = new DatetimeMsSqlType();
    private static final IdentityMsSqlType IDENTITY = new IdentityMsSqlType();
    private static final ImageMsSqlType IMAGE = new ImageMsSqlType();
    private static final IntegerMsSqlType INTEGER = new IntegerMsSqlType();
    private static final NTextMsSqlType NTEXT = new NTextMsSqlType();
    private static final SmallIntegerMsSqlType SMALL_INTEGER = new SmallIntegerMsSqlType();
    private static final TimestampMsSqlType TIMESTAMP = new TimestampMsSqlType();

    private MsSqlTypes() {
    }

    /**
     * @return BIGINT type
     */
    public static BigIntegerMsSqlType bigInteger() {
        return BIG_INTEGER;
    }

    /**
     * @param length length in bytes
     * @return BINARY(length) type
     */
    public static BinaryMsSqlType binary(int length) {
        return new BinaryMsSqlType(length);
    }

    /**
     * @param length length in characters
     * @return CHAR(length) type
     */
    public static CharMsSqlType char_(int length) {
        return new CharMsSqlType(length);
    }

    /**
     * @return DATETIME type
     */
    public static DatetimeMsSqlType datetime() {
        return DATETIME;
    }

    /**
     * @param fractionalSecondsPrecision fractional seconds precision
     * @return DATETIME2(fractionalSecondsPrecision) type
     */
    public static Datetime2MsSqlType datetime2(int fractionalSecondsPrecision) {
        return new Datetime2MsSqlType(fractionalSecondsPrecision);
    }

    /**
     * @return INT IDENTITY type
     */
    public static IdentityMsSqlType identity() {
        return IDENTITY;
    }

    /**
     * @return IMAGE type
     */
    public static ImageMsSqlType image() {
        return IMAGE;
    }

    /**
     * @return INT type
     */
    public static IntegerMsSqlType integer() {
        return INTEGER;
    }

    /**
     * @param length length in characters
     * @return NCHAR(length) type
     */
    public static NCharMsSqlType nchar(int length) {
        return new NCharMsSqlType(length);
    }

    /**
     * @return NTEXT type
     */
    public static NTextMsSqlType ntext() {
        return NTEXT;
    }

    /**
     * @param precision precision, 0 for NUMERIC without parameters
     * @param scale scale
     * @return NUMERIC(precision, scale) type
     */
    public static NumericMsSqlType numeric(int precision, int scale) {
        return new NumericMsSqlType(precision, scale);
    }

    /**
     * @param length length in characters, -1 for NVARCHAR(MAX)
     * @return NVARCHAR(length) type
     */
    public static NVarcharMsSqlType nvarchar(int length) {
        return new NVarcharMsSqlType(length);
    }

    /**
     * @return SMALLINT type
     */
    public static SmallIntegerMsSqlType smallInteger() {
        return SMALL_INTEGER;
    }

    /**
     * @return TIMESTAMP (row version) type
     */
    public static TimestampMsSqlType timestamp() {
        return TIMESTAMP;
    }

    /**
     * @param length length in bytes, -1 for VARBINARY(MAX)
     * @return VARBINARY(length) type
     */
    public static VarbinaryMsSqlType varbinary(int length) {
        return new VarbinaryMsSqlType(length);
    }

    /**
     * @param length length in characters, a non-positive value for VARCHAR without length
     * @return VARCHAR(length) type
     */
    public static VarcharMsSqlType varchar(int length) {
        return new VarcharMsSqlType(length);
    }
}
