package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.ConstantSqlExpression;

import java.util.Map;

/**
 * SqlConnection creates a new context for every operator it evaluates, passing an empty map when
 * there are no parameters.
 */
public interface ISqlEvaluationContextFactory {

    /**
     * Create new sql evaluation context with specified parameters
     *
     * @param params parameters for new evaluation context
     * @return new evaluation context
     */
    ISqlEvaluationContext create(Map<SqlIdentifier, ConstantSqlExpression> params);

}
