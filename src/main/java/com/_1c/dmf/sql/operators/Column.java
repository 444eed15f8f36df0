/*
 * Pairs a column name with its definition so a created table can list its columns; both are fixed
 * on construction and never null.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com.google.common.base.Preconditions;

/**
 * Named column of a created table.
 */
public final class Column {

    private final SqlIdentifier name;
    private final ColumnDefinition definition;

    /**
     * Package-private, so callers go through SqlOperators.column; Guava's checkNotNull throws
     * NullPointerException for a null name or definition.
     */
    Column(SqlIdentifier name, ColumnDefinition definition) {
        Preconditions.checkNotNull(name, "name must not be null");
        Preconditions.checkNotNull(definition, "definition must not be null");
        this.name = name;
        this.definition = definition;
    }

    public SqlIdentifier getName() {
        return name;
    }

    public ColumnDefinition getDefinition() {
        return definition;
    }
}
