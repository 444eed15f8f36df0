package com._1c.dmf.sqlframework;

/**
 * Базовое исключение, порожденное работой SQL framework.
 */
public class SqlFrameworkException extends RuntimeException {

    /**
     * @param cause причина исключения
     */
    public SqlFrameworkException(Throwable cause) {
        // Unchecked, so callers need not declare it. The message defaults to the cause's toString.
        super(cause);
    }

    /**
     * @param msg сообщение для исключения
     */
    public SqlFrameworkException(String msg) {
        super(msg);
    }

    /**
     * @param msg сообщение для исключения
     * @param cause причина исключения
     */
    public SqlFrameworkException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * @param msg сообщение для исключения
     * @param cause причина исключения
     * @param enableSuppression Разрешено ли подавление исключения
     * @param writableStackTrace {@code true}, если стектрейс исключения должен быть записываем.
     */
    public SqlFrameworkException(String msg, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        // The flags pass straight through. A false writableStackTrace skips stack capture.
        super(msg, cause, enableSuppression, writableStackTrace);
    }

}
