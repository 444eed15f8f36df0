/*
 * Holds the parts of one SELECT statement: the select list, the FROM source, optional WHERE and
 * HAVING conditions, GROUP BY expressions, ORDER BY items, a DISTINCT flag and an optional row
 * limit and skip count. The shorter factory overloads fill unused parts with empty lists, nulls
 * and false, then call the full constructor. No value can change once the statement is built.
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
 * SELECT operator.
 */
public final class SelectOperator implements SqlOperator {

    private final List<ColumnAssignment> selectList;
    private final TableSource tableSource;
    @Nullable
    private final SqlExpression whereCondition;
    private final List<SqlExpression> groupBy;
    @Nullable
    private final SqlExpression having;
    private final List<OrderItem> orderBy;
    private final boolean distinct;
    /**
     * A null limit or skip means the clause is absent. The constructor does not check the range,
     * so zero or negative values pass through unchanged.
     */
    @Nullable
    private final Integer limit;
    @Nullable
    private final Integer skip;

    SelectOperator(List<ColumnAssignment> selectList, TableSource tableSource, @Nullable SqlExpression whereCondition,
            List<SqlExpression> groupBy, @Nullable SqlExpression having, List<OrderItem> orderBy, boolean distinct,
            @Nullable Integer limit, @Nullable Integer skip) {
        Preconditions.checkNotNull(selectList, "selectList must not be null");
        Preconditions.checkNotNull(tableSource, "tableSource must not be null");
        Preconditions.checkNotNull(groupBy, "groupBy must not be null");
        Preconditions.checkNotNull(orderBy, "orderBy must not be null");
        // The lists are copied into immutable ones so the statement cannot change after
        // construction. Null elements make the copy throw, and an empty list stands for an absent
        // clause.
        this.selectList = ImmutableList.copyOf(selectList);
        this.tableSource = tableSource;
        // WHERE and HAVING are not null-checked, because null marks the clause as absent.
        this.whereCondition = whereCondition;
        this.groupBy = ImmutableList.copyOf(groupBy);
        this.having = having;
        this.orderBy = ImmutableList.copyOf(orderBy);
        this.distinct = distinct;
        this.limit = limit;
        this.skip = skip;
    }

    public List<ColumnAssignment> getSelectList() {
        return selectList;
    }

    public TableSource getTableSource() {
        return tableSource;
    }

    @Nullable
    public SqlExpression getWhereCondition() {
        return whereCondition;
    }

    public List<SqlExpression> getGroupBy() {
        return groupBy;
    }

    @Nullable
    public SqlExpression getHaving() {
        return having;
    }

    public List<OrderItem> getOrderBy() {
        return orderBy;
    }

    public boolean isDistinct() {
        return distinct;
    }

    @Nullable
    public Integer getLimit() {
        return limit;
    }

    @Nullable
    public Integer getSkip() {
        return skip;
    }
}
