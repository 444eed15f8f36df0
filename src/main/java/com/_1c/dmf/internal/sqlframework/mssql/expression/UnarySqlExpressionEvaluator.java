package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.UnarySqlExpression;

/**
 * Evaluator of {@link UnarySqlExpression} producing MS Sql Server specific query
 *
 * @param <T> type of expression
 */
public abstract class UnarySqlExpressionEvaluator<T extends UnarySqlExpression> implements ISqlExpressionEvaluator<T>
{
    @Override
    public String evaluateSql(T expression, ISqlEvaluationContext context)
    {
        return sqlFunctionName() + "(" + context.evaluate(expression.getOperand()) + ")";
    }

    protected abstract String sqlFunctionName();
}
