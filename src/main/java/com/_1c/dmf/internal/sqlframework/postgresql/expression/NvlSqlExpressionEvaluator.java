/*
 * Maps the null-substitution expression node to PostgreSQL COALESCE, and the binary function base
 * class renders both arguments inside the call.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.NvlSqlExpression;

public class NvlSqlExpressionEvaluator extends BinarySqlExpressionEvaluator<NvlSqlExpression> {

    @Override
    public Class<NvlSqlExpression> evaluableType() {
        return NvlSqlExpression.class;
    }

    @Override
    protected String sqlFunctionName() {
        return "COALESCE";
    }
}
