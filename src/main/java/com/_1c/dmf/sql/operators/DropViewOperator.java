/*
 * Immutable description of a DROP VIEW statement; the constructor requires the view name non-null.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com.google.common.base.Preconditions;

/**
 * DROP VIEW operator.
 */
public final class DropViewOperator implements SqlOperator {

    private final SqlIdentifier viewName;

    DropViewOperator(SqlIdentifier viewName) {
        Preconditions.checkNotNull(viewName, "viewName must not be null");
        this.viewName = viewName;
    }

    public SqlIdentifier getViewName() {
        return viewName;
    }
}
