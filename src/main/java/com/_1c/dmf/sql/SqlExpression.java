package com._1c.dmf.sql;

import com._1c.dmf.common.evaluation.Evaluable;

/**
 * SQL expression.
 */
public interface SqlExpression extends Evaluable {
}
