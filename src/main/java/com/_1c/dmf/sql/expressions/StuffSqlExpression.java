/*
 * Immutable node that replaces part of a string expression with another expression, starting at a
 * fixed position over a fixed length. The constructor requires both expressions non-null.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * Replacement of a part of a string given by start position and length.
 */
public final class StuffSqlExpression implements SqlExpression {

    private final SqlExpression string;
    /**
     * Start and length are plain ints taken as given, with no range check, so zero or negative
     * values are stored unchanged; compare SubstringSqlExpression, where both are expressions.
     */
    private final int start;
    private final int length;
    private final SqlExpression toReplace;

    StuffSqlExpression(SqlExpression string, int start, int length, SqlExpression toReplace) {
        this.string = Preconditions.checkNotNull(string, "string must not be null");
        this.start = start;
        this.length = length;
        this.toReplace = Preconditions.checkNotNull(toReplace, "toReplace must not be null");
    }

    public SqlExpression getString() {
        return string;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    public SqlExpression getToReplace() {
        return toReplace;
    }
}
