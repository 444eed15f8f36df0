package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * CHECKSUM function: checksum of the operand.
 */
public final class ChecksumSqlExpression extends UnarySqlExpression {

    ChecksumSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
