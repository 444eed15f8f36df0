/*
 * Immutable node that replaces every occurrence of a pattern in a string with another string. All
 * three values are subexpressions and must be non-null.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * Replacement of all occurrences of a pattern in a string.
 */
public final class ReplaceSqlExpression implements SqlExpression {

    private final SqlExpression string;
    private final SqlExpression pattern;
    /**
     * This is the third argument, after string and pattern. The constructor and the factory keep
     * this order, so replace(col, 'a', 'b') stores 'b' here.
     */
    private final SqlExpression stringToReplace;

    ReplaceSqlExpression(SqlExpression string, SqlExpression pattern, SqlExpression stringToReplace) {
        this.string = Preconditions.checkNotNull(string, "string must not be null");
        this.pattern = Preconditions.checkNotNull(pattern, "pattern must not be null");
        this.stringToReplace = Preconditions.checkNotNull(stringToReplace, "stringToReplace must not be null");
    }

    public SqlExpression getString() {
        return string;
    }

    public SqlExpression getPattern() {
        return pattern;
    }

    public SqlExpression getStringToReplace() {
        return stringToReplace;
    }
}
