/*
 * Immutable description of a CREATE TABLE statement: the table name, the name of the tablespace
 * for its data, and an ordered, unmodifiable list of Column entries. The package-private
 * constructor rejects null for any of the three.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * CREATE TABLE operator.
 */
public final class CreateTableOperator implements SqlOperator {

    private final SqlIdentifier tableName;
    /**
     * Required non-null plain String rather than a SqlIdentifier.
     */
    private final String dataTableSpace;
    private final List<Column> columns;

    CreateTableOperator(SqlIdentifier tableName, String dataTableSpace, List<Column> columns) {
        Preconditions.checkNotNull(tableName, "tableName must not be null");
        Preconditions.checkNotNull(dataTableSpace, "dataTableSpace must not be null");
        // An empty column list passes this check, and copyOf below rejects a null element inside
        // it.
        Preconditions.checkNotNull(columns, "columns must not be null");
        this.tableName = tableName;
        this.dataTableSpace = dataTableSpace;
        this.columns = ImmutableList.copyOf(columns);
    }

    public SqlIdentifier getTableName() {
        return tableName;
    }

    public String getDataTableSpace() {
        return dataTableSpace;
    }

    public List<Column> getColumns() {
        return columns;
    }
}
