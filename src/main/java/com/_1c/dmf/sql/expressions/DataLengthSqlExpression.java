package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * DATALENGTH function: number of bytes of the operand.
 */
public final class DataLengthSqlExpression extends UnarySqlExpression {

    DataLengthSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
