/*
 * Date-time type whose only parameter is the number of fractional-second digits, stored as given
 * with no range check. toString puts it in parentheses, so a precision of 7 yields datetime2(7).
 */
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

/**
 * MS SQL Server DATETIME2(n) type.
 */
public final class Datetime2MsSqlType implements SqlType {

    /**
     * Number of digits kept after the decimal point of the seconds value.
     */
    private final int fractionalSecondsPrecision;

    Datetime2MsSqlType(int fractionalSecondsPrecision) {
        this.fractionalSecondsPrecision = fractionalSecondsPrecision;
    }

    public int getFractionalSecondsPrecision() {
        return fractionalSecondsPrecision;
    }

    @Override
    public String toString() {
        return "datetime2(" + fractionalSecondsPrecision + ")";
    }
}
