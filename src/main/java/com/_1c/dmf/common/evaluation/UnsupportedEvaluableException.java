package com._1c.dmf.common.evaluation;

import javax.annotation.Nullable;

/**
 * Exception thrown when there is no way to evaluate the given {@link Evaluable}.
 */
public class UnsupportedEvaluableException extends EvaluationException {

    /**
     * @param message message
     * @param evaluable evaluable object that is not supported
     */
    public UnsupportedEvaluableException(String message, @Nullable Evaluable evaluable) {
        super(message, evaluable);
    }

    /**
     * @param message message
     * @param evaluable evaluable object that is not supported
     * @param cause cause of the exception
     */
    public UnsupportedEvaluableException(String message, @Nullable Evaluable evaluable, Throwable cause) {
        super(message, evaluable, cause);
    }
}
