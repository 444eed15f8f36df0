package com._1c.dmf.sql;

/**
 * Type of database object.
 */
public enum DbObjectType {
    TABLE,
    COLUMN,
    INDEX,
    VIEW
}
