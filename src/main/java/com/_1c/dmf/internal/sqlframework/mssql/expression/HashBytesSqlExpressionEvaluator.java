/*
 * Renders a hash expression as a T-SQL HASHBYTES call, with the algorithm name written as a quoted
 * literal and the operand evaluated through the context.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.HashBytesSqlExpression;

public class HashBytesSqlExpressionEvaluator implements ISqlExpressionEvaluator<HashBytesSqlExpression>
{
    @Override
    public Class<HashBytesSqlExpression> evaluableType()
    {
        return HashBytesSqlExpression.class;
    }

    @Override
    public String evaluateSql(HashBytesSqlExpression expression, ISqlEvaluationContext context)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("HASHBYTES('");
        // The algorithm name goes verbatim between single quotes, so algorithm SHA2_256 with
        // operand x gives HASHBYTES('SHA2_256', x).
        builder.append(expression.getAlgorithm());
        builder.append("', ");
        builder.append(context.evaluate(expression.getExpression()));
        builder.append(")");
        return builder.toString();
    }

}
