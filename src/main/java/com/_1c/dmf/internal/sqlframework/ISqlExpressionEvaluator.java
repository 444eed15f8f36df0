package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.common.evaluation.IEvaluator;
import com._1c.dmf.sql.SqlExpression;

/**
 * Evaluator of {@link SqlExpression}
 * @param <T> type of expression
 */
public interface ISqlExpressionEvaluator<T extends SqlExpression> extends IEvaluator<T> {

    /**
     * Transform sql expression to string representation
     * @param expression sql expression
     * @return string representation of sql expression
     */
    String evaluateSql(T expression, ISqlEvaluationContext context);
}
