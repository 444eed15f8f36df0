package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

/**
 * Generation of a new UUID.
 */
public final class CreateUUIDSqlExpression implements SqlExpression {

    CreateUUIDSqlExpression() {
    }
}
