/*
 * Handles the PostgreSQL text type the same way as the generic string type: the definition is TEXT
 * and constants go through the shared escaping helper.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.TextPostgresqlType;

import javax.annotation.Nullable;

/**
 * Поддержка типа {@link TextPostgresqlType text} Evaluator'ом для SQL-запросов к PostgreSQL базе данных.
 */
public class TextPostgresqlTypeEvaluator implements ISqlTypeEvaluator<TextPostgresqlType> {

    @Override
    public Class<TextPostgresqlType> evaluableType() {
        return TextPostgresqlType.class;
    }

    @Override
    public String evaluateTypeDefinition(TextPostgresqlType type, ISqlEvaluationContext context) {
        return "TEXT";
    }

    @Override
    public String evaluateConstantLiteral(@Nullable Object value, TextPostgresqlType type,
            ISqlEvaluationContext context) {
        // A null constant renders as the empty literal '', so in the generated SQL a null value
        // cannot be told apart from an empty string.
        if (value == null) {
            value = "";
        }
        return PostgresqlConstantLiterals.stringLiteral(type, (String) value);
    }

}
