package com._1c.dmf.sql.operators;

/**
 * Sort order of an ORDER BY item.
 */
public enum SortOrder {
    ASC,
    DESC
}
