/*
 * Converts raw row values by casting them to the requested type, so a value of any other runtime
 * type fails with ClassCastException. Null input always yields null.
 */
package com._1c.dmf.internal.sqlframework;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDateTime;

import javax.annotation.Nullable;

public class ResultSetDataReader implements IResultSetDataReader {

    @Override
    @Nullable
    public Boolean getBoolean(@Nullable Object resultSetObject) {
        if (resultSetObject == null) {
            return null;
        }

        return (Boolean) resultSetObject;
    }

    @Override
    @Nullable
    public BigDecimal getBigDecimal(@Nullable Object resultSetObject) {
        if (resultSetObject == null) {
            return null;
        }

        return (BigDecimal) resultSetObject;
    }

    @Override
    @Nullable
    public byte[] getBytes(@Nullable Object resultSetObject) {
        // No null check is needed here or in getInteger and getLong, because casting null yields
        // null.
        return (byte[]) resultSetObject;
    }

    @Override
    @Nullable
    public LocalDateTime getDate(@Nullable Object resultSetObject) {
        if (resultSetObject == null) {
            return null;
        }

        // Dates must be stored as java.sql.Timestamp and are converted with
        // Timestamp.toLocalDateTime.
        return ((Timestamp) resultSetObject).toLocalDateTime();
    }

    @Override
    @Nullable
    public Integer getInteger(@Nullable Object resultSetObject) {
        return (Integer) resultSetObject;
    }

    @Override
    @Nullable
    public Long getLong(@Nullable Object resultSetObject) {
        return (Long) resultSetObject;
    }

    @Override
    @Nullable
    public String getString(@Nullable Object resultSetObject) {
        if (resultSetObject == null) {
            return null;
        }

        // Unlike the other getters, this one accepts any non-null object, using its toString.
        return resultSetObject.toString();
    }
}
