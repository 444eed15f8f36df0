/*
 * Immutable description of a DELETE statement: a required table name and an optional WHERE
 * condition.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

/**
 * DELETE operator.
 */
public final class DeleteOperator implements SqlOperator {

    private final SqlIdentifier table;
    /**
     * Null when no condition was given; the getter returns null in that case rather than a
     * placeholder expression.
     */
    @Nullable
    private final SqlExpression where;

    DeleteOperator(SqlIdentifier table, @Nullable SqlExpression where) {
        Preconditions.checkNotNull(table, "table must not be null");
        this.table = table;
        this.where = where;
    }

    public SqlIdentifier getTable() {
        return table;
    }

    @Nullable
    public SqlExpression getWhere() {
        return where;
    }
}
