package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

/**
 * Definition of a table column: type, nullability, primary key flag, default and computed expressions.
 */
public final class ColumnDefinition {

    private final SqlType sqlType;
    private final boolean nullable;
    private final boolean primaryKey;
    @Nullable
    private final SqlExpression defaultExpression;
    @Nullable
    private final SqlExpression computedExpression;

    ColumnDefinition(SqlType sqlType, boolean nullable, boolean primaryKey,
            @Nullable SqlExpression defaultExpression, @Nullable SqlExpression computedExpression) {
        Preconditions.checkNotNull(sqlType, "sqlType must not be null");
        this.sqlType = sqlType;
        this.nullable = nullable;
        this.primaryKey = primaryKey;
        this.defaultExpression = defaultExpression;
        this.computedExpression = computedExpression;
    }

    public SqlType getSqlType() {
        return sqlType;
    }

    public boolean isNullable() {
        return nullable;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    @Nullable
    public SqlExpression getDefaultExpression() {
        return defaultExpression;
    }

    @Nullable
    public SqlExpression getComputedExpression() {
        return computedExpression;
    }

    /**
     * @param nullable new nullability
     * @return copy of this definition with the given nullability
     */
    public ColumnDefinition withNullable(boolean nullable) {
        return new ColumnDefinition(sqlType, nullable, primaryKey, defaultExpression, computedExpression);
    }

    /**
     * @param primaryKey new primary key flag
     * @return copy of this definition with the given primary key flag
     */
    public ColumnDefinition withPrimaryKey(boolean primaryKey) {
        return new ColumnDefinition(sqlType, nullable, primaryKey, defaultExpression, computedExpression);
    }
}
