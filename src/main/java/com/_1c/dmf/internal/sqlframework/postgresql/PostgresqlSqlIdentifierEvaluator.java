/*
 * Checks a SqlIdentifier's name against the PostgreSQL JDBC driver's identifier character rules
 * and returns it unchanged, or throws UnsupportedEvaluableException at the first bad character.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlIdentifierEvaluator;
import com._1c.dmf.sql.SqlIdentifier;

import org.postgresql.core.Parser;

public class PostgresqlSqlIdentifierEvaluator implements ISqlIdentifierEvaluator
{
    @Override
    public String evaluate(SqlIdentifier name)
    {
        if (!Parser.isIdentifierStartChar(name.getName().charAt(0)))
            throw new UnsupportedEvaluableException(IMessagesList.Messages.invalid_first_char(name), name);
        // The loop starts at index 0, so the first character must pass both checks. An empty name
        // has already failed at charAt(0).
        for (int i = 0; i < name.getName().length(); i++)
            if (!Parser.isIdentifierContChar(name.getName().charAt(i)))
                throw new UnsupportedEvaluableException(IMessagesList.Messages.invalid_char(name, i), name);
        return name.getName();
    }
}
