package com._1c.dmf.sqlframework;

/**
 * Исключение, выбрасываемое при ошибке работы с соединением с БД.
 */
public class SqlConnectionException extends SqlFrameworkException {

    /**
     * @param message сообщение для исключения
     */
    public SqlConnectionException(String message) {
        super(message);
    }

    /**
     * @param message сообщение для исключения
     * @param cause причина исключения
     */
    public SqlConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
