/*
 * Checks refusals by the SQL Server connection: refusal runs an operator, expects a
 * SqlEvaluationException and returns its cause's message, and the test then confirms that the
 * server recorded nothing. The identifier test shows which unquoted names pass and the messages
 * given for a bad first or later character.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static com._1c.dmf.sql.SqlIdentifier.name;
import static com._1c.dmf.sql.expressions.SqlExpressions.*;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com._1c.dmf.internal.sqlframework.SqlDataSourceFactory;
import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.SqlEvaluationException;
import com._1c.dmf.standin.MsSqlStandInDataSource;

import java.time.temporal.ChronoField;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Rules of the SQL Server evaluators: constructs that T-SQL generation refuses (nothing reaches the server) and the
 * identifier rules of {@link MsSqlSqlIdentifierEvaluator}.
 */
class MsSqlRulesTest {

    private final MsSqlStandInDataSource server = new MsSqlStandInDataSource();
    /**
     * Year offset 0; the connection records statements on server.
     */
    private final ISqlConnection connection = new SqlDataSourceFactory().createMsSql(server, 0).getSqlConnection();

    /** @return message of the cause of the evaluation error raised for the operator */
    private String refusal(SqlOperator operator) {
        // assertThrows fails the test if execute succeeds or throws another type; the exception
        // must have a cause, or getMessage would be called on null.
        return assertThrows(SqlEvaluationException.class, () -> connection.execute(operator)).getCause().getMessage();
    }

    private String refusal(SqlExpression expression) {
        // Expressions are checked by wrapping each one as the only column of a select from dual.
        return refusal(select(columns(assign(name("x"), expression)), dual()));
    }

    @Test
    void unsupportedConstructsAreRefused() {
        TableReference t = table("dbo", "t");
        // The last two arguments are top 10 and skip 20; a non-null skip is refused.
        assertEquals("Select operator with skip is not supported", refusal(select(columns(assign(name("a"),
                column(t, "a"))), t, null, List.of(), null, orderBy(column(t, "a")), false, 10, 20)));
        // Renaming a view is refused, unlike the column, index and table renames in
        // MsSqlStatementsTest.
        assertEquals("Rename of object with type VIEW is not supported",
                refusal(rename(DbObjectType.VIEW, null, name("v"), name("w"))));
        // dateAdd refuses the day-of-week field.
        assertEquals("Part DayOfWeek is not supported",
                refusal(dateAdd(ChronoField.DAY_OF_WEEK, constant(1), column(null, "d"))));
        // Refusals happen while the T-SQL is generated, so none of the three statements reached
        // the server.
        assertEquals(List.of(), server.getStatements());
    }

    @Test
    void identifiersFollowTsqlRegularIdentifierRules() {
        // A leading underscore, Cyrillic letters, digits and the characters @, $ and # all pass
        // and are sent without quoting.
        connection.execute(dropTable(name("_Таблица1@$#")));
        assertEquals(List.of("DROP TABLE _Таблица1@$#"), server.getStatements());
        // A digit as the first character is refused; the message text is matched exactly.
        assertEquals("Fist character of sql identifier [1t] must be letter or '_'", refusal(dropTable(name("1t"))));
        // Positions count from 0: in a-b the hyphen is at index 1.
        assertEquals("Character of sql identifier [a-b] at position 1 must be letter or digit or '@' or '$' or '#' "
                + "or '_'", refusal(dropTable(name("a-b"))));
    }
}
