/*
 * Renders the character-code expression as PostgreSQL ASCII applied to the evaluated operand.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.UnicodeSqlExpression;

public class UnicodeSqlExpressionEvaluator implements ISqlExpressionEvaluator<UnicodeSqlExpression> {

    @Override
    public Class<UnicodeSqlExpression> evaluableType() {
        return UnicodeSqlExpression.class;
    }

    @Override
    public String evaluateSql(UnicodeSqlExpression expression, ISqlEvaluationContext context) {
        // ASCII reads only the first character and returns its numeric code, and PostgreSQL gives
        // the Unicode code point when the database uses UTF8 encoding.
        return "ASCII(" + context.evaluate(expression.getOperand()) + ")";
    }
}
