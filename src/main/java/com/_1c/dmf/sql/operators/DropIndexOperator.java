/*
 * Immutable description of a DROP INDEX statement, naming both the index and the table it belongs
 * to; both are required non-null.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com.google.common.base.Preconditions;

/**
 * DROP INDEX operator.
 */
public final class DropIndexOperator implements SqlOperator {

    /**
     * The table name is kept alongside the index name, so consumers have both identifiers
     * available.
     */
    private final SqlIdentifier tableName;
    private final SqlIdentifier indexName;

    DropIndexOperator(SqlIdentifier tableName, SqlIdentifier indexName) {
        Preconditions.checkNotNull(tableName, "tableName must not be null");
        Preconditions.checkNotNull(indexName, "indexName must not be null");
        this.tableName = tableName;
        this.indexName = indexName;
    }

    public SqlIdentifier getTableName() {
        return tableName;
    }

    public SqlIdentifier getIndexName() {
        return indexName;
    }
}
