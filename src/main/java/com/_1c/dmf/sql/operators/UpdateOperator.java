/*
 * Describes one UPDATE statement: the target table, the column assignments to apply, an optional
 * extra table source and an optional row condition. The target and the assignments are required.
 * The assignment list is copied into an immutable list, so the caller's later changes do not
 * affect it.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.TableSource;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nullable;

/**
 * UPDATE operator.
 */
public final class UpdateOperator implements SqlOperator {

    private final TableReference updateTableReference;
    private final List<ColumnAssignment> columnAssignments;
    /**
     * Extra FROM source for the update, or null when none is given.
     */
    @Nullable
    private final TableSource tableSource;
    /**
     * A null value means the statement carries no condition on which rows are updated.
     */
    @Nullable
    private final SqlExpression where;

    UpdateOperator(TableReference updateTableReference, List<ColumnAssignment> columnAssignments,
            @Nullable TableSource tableSource, @Nullable SqlExpression where) {
        Preconditions.checkNotNull(updateTableReference, "updateTableReference must not be null");
        Preconditions.checkNotNull(columnAssignments, "columnAssignments must not be null");
        this.updateTableReference = updateTableReference;
        this.columnAssignments = ImmutableList.copyOf(columnAssignments);
        this.tableSource = tableSource;
        this.where = where;
    }

    public TableReference getUpdateTableReference() {
        return updateTableReference;
    }

    public List<ColumnAssignment> getColumnAssignments() {
        return columnAssignments;
    }

    @Nullable
    public TableSource getTableSource() {
        return tableSource;
    }

    @Nullable
    public SqlExpression getWhere() {
        return where;
    }
}
