/*
 * Immutable leaf that names a parameter by SqlIdentifier. It holds no value, only the name, which
 * must be non-null.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com.google.common.base.Preconditions;

/**
 * Named parameter whose value is supplied at evaluation time.
 */
public final class ParamSqlExpression implements SqlExpression {

    private final SqlIdentifier paramName;

    ParamSqlExpression(SqlIdentifier paramName) {
        this.paramName = Preconditions.checkNotNull(paramName, "paramName must not be null");
    }

    public SqlIdentifier getParamName() {
        return paramName;
    }
}
