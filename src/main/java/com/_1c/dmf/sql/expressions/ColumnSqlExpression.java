/*
 * References a column by name, optionally qualified by a table source. The name is required, while
 * the table source may be null.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.AliasedTableSource;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

/**
 * Reference to a column, optionally qualified by a table source.
 */
public final class ColumnSqlExpression implements SqlExpression {

    private final AliasedTableSource tableSource;
    private final SqlIdentifier name;

    /**
     * A null table source leaves the reference unqualified; a non-null one ties the column to that
     * table source, as in the example's column(goodsTable, name).
     */
    ColumnSqlExpression(@Nullable AliasedTableSource tableSource, SqlIdentifier name) {
        this.tableSource = tableSource;
        this.name = Preconditions.checkNotNull(name, "name must not be null");
    }

    @Nullable
    public AliasedTableSource getTableSource() {
        return tableSource;
    }

    public SqlIdentifier getName() {
        return name;
    }
}
