package com._1c.dmf.common.evaluation;

/**
 * Evaluator of {@link Evaluable} objects of one type.
 *
 * @param <T> type of evaluable objects
 */
public interface IEvaluator<T extends Evaluable> {

    /**
     * @return exact class of evaluable objects this evaluator handles
     */
    Class<T> evaluableType();
}
