/*
 * Maps the PostgreSQL real type to a REAL column definition and renders its constants as float
 * literals, turning a null constant into zero.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.postgresql.RealPostgresqlType;

import javax.annotation.Nullable;

/**
 * Поддержка типа {@link RealPostgresqlType real} Evaluator'ом для SQL-запросов к PostgreSQL базе данных.
 */
public class RealPostgresqlTypeEvaluator implements ISqlTypeEvaluator<RealPostgresqlType> {

    @Override
    public Class<RealPostgresqlType> evaluableType() {
        return RealPostgresqlType.class;
    }

    @Override
    public String evaluateTypeDefinition(RealPostgresqlType type, ISqlEvaluationContext context) {
        return "REAL";
    }

    @Override
    public String evaluateConstantLiteral(@Nullable Object value, RealPostgresqlType type,
            ISqlEvaluationContext context) {
        if (value == null) {
            value = 0.0f;
        }
        // Any Number is narrowed to float before printing, so a double 3.14159265358979 renders as
        // 3.1415927; a value that is not a Number fails the cast.
        return Float.toString(((Number) value).floatValue());
    }

}
