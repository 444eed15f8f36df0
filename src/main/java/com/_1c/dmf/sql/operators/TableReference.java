/*
 * Names one database table, optionally qualified by a schema, as a table source with a UUID
 * identity. The factory overloads either take this id from the caller or generate a random one. As
 * a result, two references to the same table can still be told apart by id.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com.google.common.base.Preconditions;

import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Reference to a database table used as a table source.
 */
public final class TableReference implements AliasedTableSource {

    private final UUID tableSourceId;
    /**
     * Null when the table name is not qualified by a schema.
     */
    @Nullable
    private final SqlIdentifier schemaName;
    private final SqlIdentifier tableName;

    TableReference(UUID tableSourceId, @Nullable SqlIdentifier schemaName, SqlIdentifier tableName) {
        Preconditions.checkNotNull(tableSourceId, "tableSourceId must not be null");
        Preconditions.checkNotNull(tableName, "tableName must not be null");
        this.tableSourceId = tableSourceId;
        this.schemaName = schemaName;
        this.tableName = tableName;
    }

    @Override
    public UUID getTableSourceId() {
        return tableSourceId;
    }

    @Nullable
    public SqlIdentifier getSchemaName() {
        return schemaName;
    }

    public SqlIdentifier getTableName() {
        return tableName;
    }
}
