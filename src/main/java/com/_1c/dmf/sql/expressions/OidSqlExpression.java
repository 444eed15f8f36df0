/*
 * Immutable node referring to the OID system column of one table. The table is identified by a
 * non-null TableReference, passed through SqlExpressions.oid.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.operators.TableReference;
import com.google.common.base.Preconditions;

/**
 * OID system column of a table.
 */
public final class OidSqlExpression implements SqlExpression {

    private final TableReference tableReference;

    OidSqlExpression(TableReference tableReference) {
        this.tableReference = Preconditions.checkNotNull(tableReference, "tableReference must not be null");
    }

    public TableReference getTableReference() {
        return tableReference;
    }
}
