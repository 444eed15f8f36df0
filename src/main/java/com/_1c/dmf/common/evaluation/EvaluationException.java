package com._1c.dmf.common.evaluation;

import javax.annotation.Nullable;

/**
 * Exception thrown when an {@link Evaluable} cannot be evaluated.
 */
public class EvaluationException extends RuntimeException {

    private final transient Evaluable evaluable;

    /**
     * @param message message
     * @param evaluable evaluable object that caused the exception
     */
    public EvaluationException(String message, @Nullable Evaluable evaluable) {
        super(message);
        this.evaluable = evaluable;
    }

    /**
     * @param message message
     * @param evaluable evaluable object that caused the exception
     * @param cause cause of the exception
     */
    public EvaluationException(String message, @Nullable Evaluable evaluable, Throwable cause) {
        super(message, cause);
        this.evaluable = evaluable;
    }

    /**
     * @return evaluable object that caused the exception
     */
    @Nullable
    public Evaluable getEvaluable() {
        return evaluable;
    }
}
