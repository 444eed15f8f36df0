package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.common.evaluation.IEvaluator;
import com._1c.dmf.sql.SqlType;

import javax.annotation.Nullable;

/**
 * Evaluator of SQL types defintions
 */
public interface ISqlTypeEvaluator<T extends SqlType> extends IEvaluator<T> {

    /**
     * Transform sql type definition to string representation
     * @param sqlType sql type
     * @return evaluated string representation
     * @throws EvaluationException if an error occurred during evaluating
     */
    String evaluateTypeDefinition(T sqlType, ISqlEvaluationContext context);

    /**
     * @param value the value for which it is necessary to build literal
     * @param sqlType type of literal
     * @return constant literal from the value of the specified type
     * @throws EvaluationException if an error occurred during evaluating
     */
    String evaluateConstantLiteral(@Nullable Object value, T sqlType, ISqlEvaluationContext context);
}
