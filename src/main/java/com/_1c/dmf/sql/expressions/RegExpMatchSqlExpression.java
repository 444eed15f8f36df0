/*
 * Immutable node that matches an expression against a regular expression. Unlike most operands
 * here, the pattern is a plain Java String, so it is fixed when the node is built rather than
 * computed by SQL.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * Match of an expression against a regular expression.
 */
public final class RegExpMatchSqlExpression implements SqlExpression {

    private final SqlExpression expression;
    private final String regExp;

    RegExpMatchSqlExpression(SqlExpression expression, String regExp) {
        this.expression = Preconditions.checkNotNull(expression, "expression must not be null");
        this.regExp = Preconditions.checkNotNull(regExp, "regExp must not be null");
    }

    public SqlExpression getExpression() {
        return expression;
    }

    public String getRegExp() {
        return regExp;
    }
}
