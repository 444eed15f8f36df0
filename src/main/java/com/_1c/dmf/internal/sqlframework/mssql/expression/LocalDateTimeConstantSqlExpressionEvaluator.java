/*
 * Renders a local date-time constant as a SQL literal by delegating to the context's
 * constant-literal formatting.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.LocalDateTimeConstantSqlExpression;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;

public class LocalDateTimeConstantSqlExpressionEvaluator
    implements ISqlExpressionEvaluator<LocalDateTimeConstantSqlExpression>
{
    @Override
    public Class<LocalDateTimeConstantSqlExpression> evaluableType()
    {
        return LocalDateTimeConstantSqlExpression.class;
    }

    @Override
    public String evaluateSql(LocalDateTimeConstantSqlExpression expression, ISqlEvaluationContext context)
    {
        // The literal is always rendered with the MS SQL datetime type, so its text is whatever
        // the context produces for that type and value.
        return context.evaluateConstantLiteral(expression.getValue(), MsSqlTypes.datetime());
    }
}
