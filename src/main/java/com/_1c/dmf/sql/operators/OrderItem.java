/*
 * Pairs one expression with its sort direction to form one ORDER BY entry. Both parts are required
 * and cannot change after construction. The factory's orderBy(...) helper builds these with
 * ascending order for each expression it gets.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * Item of an ORDER BY clause.
 */
public final class OrderItem {

    private final SqlExpression orderExpression;
    private final SortOrder sortOrder;

    OrderItem(SqlExpression orderExpression, SortOrder sortOrder) {
        Preconditions.checkNotNull(orderExpression, "orderExpression must not be null");
        Preconditions.checkNotNull(sortOrder, "sortOrder must not be null");
        this.orderExpression = orderExpression;
        this.sortOrder = sortOrder;
    }

    public SqlExpression getOrderExpression() {
        return orderExpression;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }
}
