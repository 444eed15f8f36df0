package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.common.evaluation.IEvaluator;
import com._1c.dmf.sql.SqlOperator;

import java.util.List;

/**
 * Evaluator of {@link SqlOperator}
 * @param <T> type of operator
 */
public interface ISqlOperatorEvaluator<T extends SqlOperator> extends IEvaluator<T> {

    /**
     * Transform sql operator to list of strings representation
     * @param operator sql operator
     * @return list of strings representation of sql operator
     */
    List<String> evaluateSql(T operator, ISqlEvaluationContext context);
}
