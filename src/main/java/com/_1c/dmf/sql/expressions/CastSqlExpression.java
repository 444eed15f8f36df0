/*
 * Holds a CAST: an expression and the SQL type it is converted to. Both are required and checked
 * for null at construction.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;
import com.google.common.base.Preconditions;

/**
 * CAST of an expression to a data type.
 */
public final class CastSqlExpression implements SqlExpression {

    private final SqlExpression expression;
    private final SqlType dataType;

    CastSqlExpression(SqlExpression expression, SqlType dataType) {
        this.expression = Preconditions.checkNotNull(expression, "expression must not be null");
        this.dataType = Preconditions.checkNotNull(dataType, "dataType must not be null");
    }

    public SqlExpression getExpression() {
        return expression;
    }

    public SqlType getDataType() {
        return dataType;
    }
}
