package com._1c.dmf.sql;

/**
 * Row copied out of a {@link ISqlRowSet}; stays readable after the row set moves on or is closed.
 */
public interface IDetachedSqlRow extends ISqlRow {
}
