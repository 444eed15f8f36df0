package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.SqlType;
import com.google.common.base.Strings;

import java.sql.SQLException;

import org.postgresql.core.Utils;

/**
 * Вспомогательные преобразования для литералов различных констант в PostgreSQL.
 */
public final class PostgresqlConstantLiterals {

    private PostgresqlConstantLiterals() {
    }

    /**
     * Создает строковый литерал. Текст экранируется (escape). Работает с многострочными строками.
     *
     * @param type тип.
     * @param value текстовая константа.
     *
     * @return строковый литерал.
     */
    public static String stringLiteral(SqlType type, String value) {
        return stringLiteral(type, value, 0);
    }

    /**
     * Создает строковый литерал. Текст дополняется пробелами до указанное длины, после чего экранируется (escape).
     * Работает с многострочными строками.
     *
     * @param type тип.
     * @param value текстовая константа.
     * @param fixedLength 0 или >0 - длина строки.
     *
     * @return строковый литерал.
     */
    public static String stringLiteral(SqlType type, String value, int fixedLength) {
        StringBuilder sb = new StringBuilder();
        // The quote is appended first because the driver writes the escaped text into this same
        // builder, so the result is the quote, the escaped text, then the closing quote.
        sb.append("\'");
        try {
            if (fixedLength > 0) {
                // Padding happens before escaping, so added quote characters do not count toward
                // the length. For example, "ab" with length 4 becomes "ab  ". A value longer than
                // fixedLength is left as is, not truncated.
                Utils.escapeLiteral(sb, Strings.padEnd(value, fixedLength, ' '), false);
            } else {
                Utils.escapeLiteral(sb, value, false);
            }
        } catch (SQLException e) {
            // A driver escape failure becomes UnsupportedEvaluableException, which carries the raw
            // value and the type.
            throw new UnsupportedEvaluableException(IMessagesList.Messages.escape_string_constant_literal_error(value),
                    type, e);
        }
        sb.append("\'");
        return sb.toString();
    }

}
