/*
 * Typed reads of one result row by column identifier; every getter may return null, so check
 * before unboxing.
 */
package com._1c.dmf.sql;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.annotation.Nullable;

/**
 * Row of a query result; values are read by column name.
 */
public interface ISqlRow {

    @Nullable
    Boolean getBoolean(SqlIdentifier column);

    @Nullable
    BigDecimal getBigDecimal(SqlIdentifier column);

    @Nullable
    byte[] getBytes(SqlIdentifier column);

    /**
     * Dates come back as LocalDateTime, carrying no zone or offset.
     */
    @Nullable
    LocalDateTime getDate(SqlIdentifier column);

    @Nullable
    Integer getInteger(SqlIdentifier column);

    @Nullable
    Long getLong(SqlIdentifier column);

    @Nullable
    String getString(SqlIdentifier column);
}
