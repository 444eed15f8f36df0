/*
 * Immutable node for a call to an SQL function given by name: the constructor rejects a null name
 * or argument list and keeps the arguments in an unmodifiable list, which the getters return as
 * is.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Call of an arbitrary SQL function.
 */
public final class SqlFunctionSqlExpression implements SqlExpression {

    private final String functionName;
    private final List<SqlExpression> arguments;

    SqlFunctionSqlExpression(String functionName, List<? extends SqlExpression> arguments) {
        this.functionName = Preconditions.checkNotNull(functionName, "functionName must not be null");
        // ImmutableList.copyOf also throws NullPointerException on any null argument element; an
        // empty list is accepted for a call with no arguments, and later changes to the caller's
        // list do not show through.
        this.arguments = ImmutableList.copyOf(Preconditions.checkNotNull(arguments, "arguments must not be null"));
    }

    public String getFunctionName() {
        return functionName;
    }

    public List<SqlExpression> getArguments() {
        return arguments;
    }
}
