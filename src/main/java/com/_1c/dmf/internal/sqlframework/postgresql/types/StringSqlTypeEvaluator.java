/*
 * Renders the generic string SQL type for PostgreSQL as an unbounded TEXT column, and its
 * constants as single-quoted, escaped string literals.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.StringSqlType;

import javax.annotation.Nullable;

/**
 * Поддержка типа {@link StringSqlType string} Evaluator'ом для SQL-запросов к PostgreSQL базе данных.
 */
public class StringSqlTypeEvaluator implements ISqlTypeEvaluator<StringSqlType> {

    @Override
    public Class<StringSqlType> evaluableType() {
        return StringSqlType.class;
    }

    @Override
    public String evaluateTypeDefinition(StringSqlType type, ISqlEvaluationContext context) {
        return "TEXT";
    }

    @Override
    public String evaluateConstantLiteral(@Nullable Object value, StringSqlType type,
            ISqlEvaluationContext context) {
        if (value == null) {
            value = "";
        }
        // Null becomes the empty literal '' rather than SQL NULL; no fixed length is passed, so no
        // padding is applied, and a non-String value fails the cast.
        return PostgresqlConstantLiterals.stringLiteral(type, (String) value);
    }

}
