package com._1c.dmf.sqlframework;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Исключение, выбрасываемое в случае невозможности выполнения SQL-запроса.
 */
public class SqlExecutionException extends SqlFrameworkException {

    private final ImmutableList<String> sqlList;

    /**
     * @param message сообщение для исключения
     * @param sqlList список SQL-запросов вызвавших исключение
     */
    public SqlExecutionException(String message, String... sqlList) {
        // The message is built from its own copy, because the field cannot be set before super().
        // Null elements make copyOf throw.
        super(formatMessage(message, null, ImmutableList.copyOf(sqlList)));
        this.sqlList = ImmutableList.copyOf(sqlList);
    }

    /**
     * Исключение, выбрасываемое в случае невозможности выполнить SQL-запрос.
     *
     * @param message сообщение для исключения.
     * @param cause причина исключения.
     * @param sqlList SQL-запрос вызвавший исключение.
     */
    public SqlExecutionException(String message, SQLException cause, String... sqlList) {
        // The varargs form delegates, so both cause-taking constructors format the message the
        // same way.
        this(message, cause, ImmutableList.copyOf(sqlList));
    }

    /**
     * Исключение, выбрасываемое в случае невозможности выполнить SQL-запрос.
     *
     * @param message сообщение для исключения.
     * @param cause причина исключения.
     * @param sqlList список SQL-запросов вызвавших исключение.
     */
    public SqlExecutionException(String message, SQLException cause, Collection<String> sqlList) {
        super(formatMessage(message, cause, sqlList), cause);
        this.sqlList = ImmutableList.copyOf(sqlList);
    }

    /**
     * @return список SQL-запросов вызвавших исключение
     */
    public ImmutableList<String> getSqlList() {
        return sqlList;
    }

    /**
     * @return первопричина исключения
     */
    public SQLException getSQLException() {
        // The constructor without a cause leaves this null. With a cause, it is always the
        // SQLException passed in.
        return (SQLException) getCause();
    }

    /**
     * Sections are separated by a newline and a tab only when text precedes them. Queries are
     * separated by a newline and two tabs, for example "msg\n\tSQL reason: r\n\tSQL state:
     * s\n\tSQL: q1\n\t\tq2".
     */
    private static String formatMessage(@Nullable String message, @Nullable SQLException cause,
            @Nullable Collection<String> sqlList) {
        StringBuilder sb = new StringBuilder();
        if (message != null) {
            sb.append(message);
        }
        if (cause != null) {
            if (sb.length() > 0) {
                sb.append("\n\t");
            }
            sb.append("SQL reason: ");
            sb.append(cause.getMessage());
            sb.append("\n\tSQL state: ");
            sb.append(cause.getSQLState());
        }
        // An empty list adds no SQL section at all.
        if (sqlList != null && !sqlList.isEmpty()) {
            if (sb.length() > 0) {
                sb.append("\n\t");
            }
            sb.append("SQL: ");
            Joiner.on("\n\t\t").appendTo(sb, sqlList);
        }
        return sb.toString();
    }

}
