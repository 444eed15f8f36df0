/*
 * Renders a reference to a table's OID column and qualifies it with the alias that the evaluation
 * context gave to that table reference.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.OidSqlExpression;

public class OidSqlExpressionEvaluator implements ISqlExpressionEvaluator<OidSqlExpression> {

    @Override
    public Class<OidSqlExpression> evaluableType() {
        return OidSqlExpression.class;
    }

    @Override
    public String evaluateSql(OidSqlExpression expression, ISqlEvaluationContext context) {
        // No parentheses are added because the result is a plain column reference; for example,
        // alias t0 gives t0.OID.
        return context.getTableAlias(expression.getTableReference()) + ".OID";
    }
}
