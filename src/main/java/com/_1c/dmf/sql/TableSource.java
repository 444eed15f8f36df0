package com._1c.dmf.sql;

import com._1c.dmf.common.evaluation.Evaluable;

/**
 * Source of rows in FROM clause.
 */
public interface TableSource extends Evaluable {
}
