/*
 * Immutable node that hashes an expression with one algorithm from a fixed set. Both the algorithm
 * and the expression are required and checked for null in the constructor.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.google.common.base.Preconditions;

/**
 * HASHBYTES function: hash of an expression computed with an algorithm.
 */
public final class HashBytesSqlExpression implements SqlExpression {

    /**
     * Hash algorithms supported by HASHBYTES.
     */
    public enum Algorithm {
        /**
         * The enum limits the choice to these seven values, so any other algorithm name cannot be
         * represented.
         */
        MD2, MD4, MD5, SHA, SHA1, SHA2_256, SHA2_512
    }

    private final Algorithm algorithm;
    private final SqlExpression expression;

    HashBytesSqlExpression(Algorithm algorithm, SqlExpression expression) {
        this.algorithm = Preconditions.checkNotNull(algorithm, "algorithm must not be null");
        this.expression = Preconditions.checkNotNull(expression, "expression must not be null");
    }

    public Algorithm getAlgorithm() {
        return algorithm;
    }

    public SqlExpression getExpression() {
        return expression;
    }
}
