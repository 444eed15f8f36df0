/*
 * Maps the modulo expression node to the PostgreSQL % operator, and the shared binary operator
 * base class builds the SQL text around it.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.ModuloSqlExpression;

public class ModuloSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<ModuloSqlExpression> {

    @Override
    public Class<ModuloSqlExpression> evaluableType() {
        return ModuloSqlExpression.class;
    }

    @Override
    protected String sqlOperator() {
        return "%";
    }
}
