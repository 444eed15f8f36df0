/*
 * Holds the table sources of one FROM clause as a fixed list. The constructor is package-private,
 * so only code in this package, such as the factory's from(List) overload, can build one.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.TableSource;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Several table sources listed in one FROM clause.
 */
public final class MultiTableSource implements TableSource {

    private final List<TableSource> tableSources;

    MultiTableSource(List<TableSource> tableSources) {
        Preconditions.checkNotNull(tableSources, "tableSources must not be null");
        // The list is copied into an immutable one, so later edits to the caller's list do not
        // reach this source. A null element makes the copy throw.
        this.tableSources = ImmutableList.copyOf(tableSources);
    }

    public List<TableSource> getTableSources() {
        return tableSources;
    }
}
