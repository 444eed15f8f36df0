package com._1c.dmf.sql;

import com._1c.dmf.common.evaluation.Evaluable;

/**
 * SQL data type.
 */
public interface SqlType extends Evaluable {
}
