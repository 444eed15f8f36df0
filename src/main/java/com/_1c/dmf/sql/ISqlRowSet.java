package com._1c.dmf.sql;

/**
 * Query result read row by row; the getters of {@link ISqlRow} read the current row.
 */
public interface ISqlRowSet extends ISqlRow, AutoCloseable {

    /**
     * Moves to the next row.
     *
     * @return {@code false} if there are no more rows
     */
    boolean next();

    /**
     * @return copy of the current row
     */
    IDetachedSqlRow detachRow();

    @Override
    void close();
}
