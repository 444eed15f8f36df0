package com._1c.dmf.sql;

import com._1c.dmf.common.evaluation.Evaluable;

/**
 * SQL operator (statement).
 */
public interface SqlOperator extends Evaluable {
}
