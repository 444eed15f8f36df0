/*
 * Renders a call to an arbitrary named SQL function, evaluating each argument through the context.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.SqlFunctionSqlExpression;
import com.google.common.base.Joiner;

public class SqlFunctionSqlExpressionEvaluator implements ISqlExpressionEvaluator<SqlFunctionSqlExpression>
{
    @Override
    public Class<SqlFunctionSqlExpression> evaluableType()
    {
        return SqlFunctionSqlExpression.class;
    }

    @Override
    public String evaluateSql(SqlFunctionSqlExpression expression, ISqlEvaluationContext context)
    {
        StringBuilder builder = new StringBuilder();

        // The function name is written verbatim, without quoting or checking.
        builder.append(expression.getFunctionName());
        builder.append("(");

        // Arguments keep their list order and are joined with commas, so function f with arguments
        // a and b gives f(a, b), and no arguments give f().
        String args = Joiner.on(", ")
            .join(expression.getArguments().stream().map(x -> context.evaluate(x)).iterator());

        builder.append(args);

        builder.append(")");

        return builder.toString();
    }
}
