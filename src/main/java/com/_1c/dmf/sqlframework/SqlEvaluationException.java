package com._1c.dmf.sqlframework;

import com._1c.dmf.sql.SqlOperator;

import javax.annotation.Nullable;

/**
 * Исключение, выбрасываемое в случае невозможности Evaluation операции в SQL запрос.
 *
 * <p>Если целевая СУБД не реализует некоторую логику самостоятельно, то как правило SQL-операции, содержащие
 * соответствующие SQL-конструкции, не имеют возможности транслироваться в запросы. Для таких случаев и предназначено
 * данное исключений. На клиентском коде следует отреагировать на данное исключение падением соответствующих тестов.
 * Неподдержка выражений не является нормальным условием работы.</p>
 *
 * @see SqlOperator
 */
public class SqlEvaluationException extends SqlFrameworkException {

    /**
     * This is the operator passed to the constructor. It is kept for callers and also printed in
     * the message.
     */
    private final SqlOperator sqlOperator;

    /**
     * Создает новое исключение с переданным сообщением и Sql операцией.
     *
     * @param message сообщение
     * @param sqlOperator Sql операция
     */
    public SqlEvaluationException(String message, SqlOperator sqlOperator) {
        // The message is built by a static method because nothing on the instance may be used
        // before super() completes.
        super(formatMessage(message, sqlOperator));
        this.sqlOperator = sqlOperator;
    }

    /**
     * Создает новое исключение с переданным сообщением, причиной и Sql операцией.
     *
     * @param message сообщение
     * @param cause причина
     * @param sqlOperator Sql операция
     */
    public SqlEvaluationException(String message, Throwable cause, SqlOperator sqlOperator) {
        super(formatMessage(message, sqlOperator), cause);
        this.sqlOperator = sqlOperator;
    }

    private static String formatMessage(String message, @Nullable SqlOperator sqlOperator) {
        StringBuilder sb = new StringBuilder();
        sb.append(message);

        sb.append(" Sql Operator: ");
        // The operator is shown through its toString. A null operator appears as "null".
        sb.append(sqlOperator);
        return sb.toString();
    }

    /**
     * @return Sql операция в которой возникло исключение.
     */
    public SqlOperator getSqlOperator() {
        return sqlOperator;
    }

}
