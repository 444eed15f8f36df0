/*
 * Immutable node wrapping a SELECT operator used where a single scalar value is expected; the
 * constructor requires the subquery non-null.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.operators.SelectOperator;
import com.google.common.base.Preconditions;

/**
 * Scalar subquery.
 */
public final class SubquerySqlExpression implements SqlExpression {

    private final SelectOperator subquery;

    SubquerySqlExpression(SelectOperator subquery) {
        this.subquery = Preconditions.checkNotNull(subquery, "subquery must not be null");
    }

    public SelectOperator getSubquery() {
        return subquery;
    }
}
