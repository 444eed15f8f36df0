/*
 * Immutable description of a DROP TABLE statement; the constructor requires the table name
 * non-null.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com.google.common.base.Preconditions;

/**
 * DROP TABLE operator.
 */
public final class DropTableOperator implements SqlOperator {

    private final SqlIdentifier tableName;

    DropTableOperator(SqlIdentifier tableName) {
        Preconditions.checkNotNull(tableName, "tableName must not be null");
        this.tableName = tableName;
    }

    public SqlIdentifier getTableName() {
        return tableName;
    }
}
