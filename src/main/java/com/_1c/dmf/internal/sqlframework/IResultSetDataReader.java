/*
 * Converts a raw value taken from a detached row into a typed Java value. Every method accepts
 * null as input and may return null, so SQL NULL reaches the caller as a Java null.
 */
package com._1c.dmf.internal.sqlframework;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.annotation.Nullable;

public interface IResultSetDataReader {

    @Nullable
    Boolean getBoolean(@Nullable Object resultSetObject);

    @Nullable
    BigDecimal getBigDecimal(@Nullable Object resultSetObject);

    @Nullable
    byte[] getBytes(@Nullable Object resultSetObject);

    @Nullable
    LocalDateTime getDate(@Nullable Object resultSetObject);

    @Nullable
    Integer getInteger(@Nullable Object resultSetObject);

    @Nullable
    Long getLong(@Nullable Object resultSetObject);

    @Nullable
    String getString(@Nullable Object resultSetObject);
}
