/*
 * Wraps a SELECT statement so it can appear as a table source, together with a UUID that
 * identifies this source. The caller always supplies the id; this differs from the table(...)
 * overloads, which can generate a random one.
 */
package com._1c.dmf.sql.operators;

import com.google.common.base.Preconditions;

import java.util.UUID;

/**
 * Subquery used as a table source.
 */
public final class SelectTableSource implements AliasedTableSource {

    private final UUID tableSourceId;
    private final SelectOperator select;

    SelectTableSource(UUID tableSourceId, SelectOperator select) {
        Preconditions.checkNotNull(tableSourceId, "tableSourceId must not be null");
        Preconditions.checkNotNull(select, "select must not be null");
        this.tableSourceId = tableSourceId;
        this.select = select;
    }

    @Override
    public UUID getTableSourceId() {
        return tableSourceId;
    }

    public SelectOperator getSelect() {
        return select;
    }
}
