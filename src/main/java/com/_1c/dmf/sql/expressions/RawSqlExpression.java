/*
 * Immutable leaf carrying a SQL text fragment. The constructor only rejects null; the string is
 * kept exactly as given.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * SQL text inserted as is.
 */
public final class RawSqlExpression implements SqlExpression {

    private final String rawSql;

    RawSqlExpression(String rawSql) {
        this.rawSql = Preconditions.checkNotNull(rawSql, "rawSql must not be null");
    }

    public String getRawSql() {
        return rawSql;
    }
}
