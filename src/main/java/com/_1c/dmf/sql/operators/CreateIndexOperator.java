/*
 * Immutable description of a CREATE INDEX statement: index and table names, unique and clustered
 * flags, key columns, extra non-key columns, a drop-existing flag and an index tablespace name.
 * The package-private constructor throws NullPointerException for a null name, either column
 * collection or tablespace, and copies both column collections into unmodifiable lists. The two
 * flags for uniqueness and clustering are independent and not checked against each other.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;

/**
 * CREATE INDEX operator.
 */
public final class CreateIndexOperator implements SqlOperator {

    private final SqlIdentifier indexName;
    private final SqlIdentifier tableName;
    private final boolean unique;
    private final boolean clustered;
    /**
     * Key columns in the order given; the list may be empty, as no size check is made.
     */
    private final List<SqlIdentifier> columnNames;
    /**
     * Accepts any Collection, so for a set the stored order is whatever order that set iterates
     * in, e.g. a HashSet of two names may come out in either order.
     */
    private final List<SqlIdentifier> nonKeyColumnNames;
    /**
     * Whether an index of the same name is to be dropped first; carried as a plain flag with no
     * logic here.
     */
    private final boolean dropExisting;
    /**
     * Required non-null plain String, unlike the name fields which are SqlIdentifier values.
     */
    private final String indexTableSpace;

    CreateIndexOperator(SqlIdentifier indexName, SqlIdentifier tableName, boolean unique, boolean clustered,
            List<SqlIdentifier> columnNames, Collection<SqlIdentifier> nonKeyColumnNames, boolean dropExisting,
            String indexTableSpace) {
        Preconditions.checkNotNull(indexName, "indexName must not be null");
        Preconditions.checkNotNull(tableName, "tableName must not be null");
        Preconditions.checkNotNull(columnNames, "columnNames must not be null");
        Preconditions.checkNotNull(nonKeyColumnNames, "nonKeyColumnNames must not be null");
        Preconditions.checkNotNull(indexTableSpace, "indexTableSpace must not be null");
        this.indexName = indexName;
        this.tableName = tableName;
        this.unique = unique;
        this.clustered = clustered;
        this.columnNames = ImmutableList.copyOf(columnNames);
        this.nonKeyColumnNames = ImmutableList.copyOf(nonKeyColumnNames);
        this.dropExisting = dropExisting;
        this.indexTableSpace = indexTableSpace;
    }

    public SqlIdentifier getIndexName() {
        return indexName;
    }

    public SqlIdentifier getTableName() {
        return tableName;
    }

    public boolean isUnique() {
        return unique;
    }

    public boolean isClustered() {
        return clustered;
    }

    public List<SqlIdentifier> getColumnNames() {
        return columnNames;
    }

    public List<SqlIdentifier> getNonKeyColumnNames() {
        return nonKeyColumnNames;
    }

    public boolean isDropExisting() {
        return dropExisting;
    }

    public String getIndexTableSpace() {
        return indexTableSpace;
    }
}
