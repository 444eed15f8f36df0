package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;

import javax.annotation.Nullable;

/**
 * Constant of a given type; a {@code null} type stands for the NULL literal.
 */
public final class ConstantSqlExpression implements SqlExpression {

    private final SqlType type;
    private final Object value;

    ConstantSqlExpression(@Nullable SqlType type, @Nullable Object value) {
        this.type = type;
        this.value = value;
    }

    @Nullable
    public SqlType getType() {
        return type;
    }

    @Nullable
    public Object getValue() {
        return value;
    }
}
