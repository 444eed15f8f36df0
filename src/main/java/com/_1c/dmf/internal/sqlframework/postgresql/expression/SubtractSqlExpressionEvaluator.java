/*
 * Maps the subtraction expression node to the - operator, and the binary operator base class
 * renders the left and right operands around it.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.SubtractSqlExpression;

public class SubtractSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<SubtractSqlExpression> {

    @Override
    public Class<SubtractSqlExpression> evaluableType() {
        return SubtractSqlExpression.class;
    }

    @Override
    protected String sqlOperator() {
        return "-";
    }
}
