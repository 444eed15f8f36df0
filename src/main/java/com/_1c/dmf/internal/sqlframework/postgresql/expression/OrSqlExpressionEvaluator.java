/*
 * Maps the logical disjunction node to the SQL OR operator, and the binary operator base class
 * renders the operands.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.sql.expressions.OrSqlExpression;

public class OrSqlExpressionEvaluator extends BinarySqlOperatorExpressionEvaluator<OrSqlExpression> {

    @Override
    public Class<OrSqlExpression> evaluableType() {
        return OrSqlExpression.class;
    }

    @Override
    protected String sqlOperator() {
        return "OR";
    }
}
