/*
 * Supports the PostgreSQL serial4 type only in column definitions: the type renders as SERIAL4,
 * while every attempt to render a constant of it throws.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.Serial4PostgresqlType;

import javax.annotation.Nullable;

/**
 * Поддержка типа {@link Serial4PostgresqlType serial4} Evaluator'ом
 * для SQL-запросов к PostgreSQL базе данных.
 */
public class Serial4PostgresqlTypeEvaluator implements ISqlTypeEvaluator<Serial4PostgresqlType> {

    @Override
    public Class<Serial4PostgresqlType> evaluableType() {
        return Serial4PostgresqlType.class;
    }

    @Override
    public String evaluateTypeDefinition(Serial4PostgresqlType type, ISqlEvaluationContext context) {
        return "SERIAL4";
    }

    @Override
    public String evaluateConstantLiteral(@Nullable Object value, Serial4PostgresqlType type,
            ISqlEvaluationContext context) {
        // The value, null included, is never inspected; the exception carries the rejected type
        // together with the message.
        throw new UnsupportedEvaluableException(IMessagesList.Messages.evaluation_constant_literal_not_supported(),
                type);
    }

}
