/*
 * Renders a call to any named function by evaluating each argument through the context and joining
 * the results with commas.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.SqlFunctionSqlExpression;
import com.google.common.base.Joiner;

public class SqlFunctionSqlExpressionEvaluator implements ISqlExpressionEvaluator<SqlFunctionSqlExpression> {

    @Override
    public Class<SqlFunctionSqlExpression> evaluableType() {
        return SqlFunctionSqlExpression.class;
    }

    @Override
    public String evaluateSql(SqlFunctionSqlExpression expression, ISqlEvaluationContext context) {
        // The function name is inserted as given and the arguments keep their list order; an empty
        // list gives name(), and arguments a, b and c give name(a, b, c).
        return expression.getFunctionName()
                + "("
                + Joiner.on(", ").join(expression.getArguments().stream()
                .map(context::evaluate)
                .iterator())
                + ")";
    }
}
