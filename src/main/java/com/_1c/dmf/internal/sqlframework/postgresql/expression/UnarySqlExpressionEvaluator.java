/*
 * Serves as the shared base for single-operand function calls: subclasses give only the function
 * name, and this class evaluates the operand and builds name(operand).
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.sql.expressions.UnarySqlExpression;

public abstract class UnarySqlExpressionEvaluator<T extends UnarySqlExpression> implements ISqlExpressionEvaluator<T> {

    @Override
    public String evaluateSql(T expression, ISqlEvaluationContext context) {
        return sqlFunctionName() + "(" + context.evaluate(expression.getOperand()) + ")";
    }

    /**
     * This is called on every evaluateSql call, and the name it returns is inserted unchanged
     * before the parentheses.
     */
    protected abstract String sqlFunctionName();
}
