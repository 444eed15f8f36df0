/*
 * Immutable node describing a conversion of one expression to a SQL data type, built through
 * SqlExpressions.convert. The expression and the target type are required, and the constructor
 * checks both for null. The style may be null, which means no style was given.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

/**
 * CONVERT (or TRY_CONVERT) of an expression to a data type with an optional style.
 */
public final class ConvertSqlExpression implements SqlExpression {

    /**
     * When true, the node stands for TRY_CONVERT, which yields NULL instead of failing on a value
     * that cannot be converted.
     */
    private final boolean nullIfError;
    private final SqlExpression expression;
    private final SqlType dataType;
    /**
     * Boxed so that null can mean "no style"; getStyle returns it unchanged.
     */
    private final Integer style;

    ConvertSqlExpression(boolean nullIfError, SqlExpression expression, SqlType dataType, @Nullable Integer style) {
        this.nullIfError = nullIfError;
        this.expression = Preconditions.checkNotNull(expression, "expression must not be null");
        this.dataType = Preconditions.checkNotNull(dataType, "dataType must not be null");
        this.style = style;
    }

    public boolean isNullIfError() {
        return nullIfError;
    }

    public SqlExpression getExpression() {
        return expression;
    }

    public SqlType getDataType() {
        return dataType;
    }

    @Nullable
    public Integer getStyle() {
        return style;
    }
}
