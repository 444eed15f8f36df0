package com._1c.dmf.common.evaluation;

/**
 * An object that can be evaluated by an {@link IEvaluator}.
 */
public interface Evaluable {
}
