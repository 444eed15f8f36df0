package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.sql.SqlIdentifier;

/**
 * Evaluator of sql identifiers
 */
public interface ISqlIdentifierEvaluator {

    /**
     * Transform sql identifier to string representation
     * @param identifier sql identifier
     * @return string representation of sql identifier
     */
    String evaluate(SqlIdentifier identifier);
}
