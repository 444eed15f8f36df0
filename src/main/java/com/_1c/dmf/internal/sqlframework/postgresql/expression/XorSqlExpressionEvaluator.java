/*
 * Maps the exclusive-or node to PostgreSQL's # operator, which does bitwise XOR on integer
 * operands, and the base class builds the rest.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.XorSqlExpression;

public class XorSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<XorSqlExpression> {

    @Override
    public Class<XorSqlExpression> evaluableType() {
        return XorSqlExpression.class;
    }

    @Override
    protected String sqlOperator() {
        return "#";
    }
}
