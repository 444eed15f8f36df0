/*
 * Abstract base for nodes with exactly one operand; subclasses such as ToLower or Unicode add no
 * fields and only pass their operand up.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * Base class of expressions with a single operand.
 */
public abstract class UnarySqlExpression implements SqlExpression {

    private final SqlExpression operand;

    UnarySqlExpression(SqlExpression operand) {
        // A null operand fails here, so no subclass can be built without one.
        this.operand = Preconditions.checkNotNull(operand, "operand must not be null");
    }

    public SqlExpression getOperand() {
        return operand;
    }
}
