package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.TableSource;
import com._1c.dmf.sql.expressions.ConstantSqlExpression;
import com._1c.dmf.sql.operators.AliasedTableSource;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Context for evaluation {@link SqlOperator} or {@link SqlExpression}
 */
public interface ISqlEvaluationContext {

    /**
     * Evaluate sql identifier to its string representation
     *
     * @param sqlIdentifier sql identifier
     * @return evaluated sql identifier
     * @throws EvaluationException if an error occurred during evaluating
     */
    String evaluate(SqlIdentifier sqlIdentifier);

    /**
     * Evaluate sql expression to its string representation
     *
     * @param expression sql expression
     * @return evaluated sql expression
     * @throws EvaluationException if an error occurred during evaluating
     */
    String evaluate(SqlExpression expression);

    /**
     * Evaluate sql operator to list of plain sql statements
     *
     * @param sqlOperator sql operator
     * @return result of evaluating
     * @throws EvaluationException if an error occurred during evaluating
     */
    List<String> evaluate(SqlOperator sqlOperator);

    /**
     * Evaluate table source to its string representation
     *
     * @param tableSource table source
     * @return evaluated table source
     * @throws EvaluationException if an error occurred during evaluating
     */
    String evaluate(TableSource tableSource);

    /**
     * Return the literal value of {@link ConstantSqlExpression} with name {@link SqlIdentifier}
     *
     * @param name parameter name
     * @return parameter value literal
     */
    ConstantSqlExpression getParamValue(SqlIdentifier name);

    /**
     * Returns table {@link AliasedTableSource} identifier that is unique in current context
     *
     * @param tableSource table source for which we want to get identifier
     * @return identifier (alias) for table source in current context
     */
    String getTableAlias(AliasedTableSource tableSource);

    /**
     * @param sqlType specified type
     * @return string contains sql type definition which can be used in input and output parameters declaration in
     * stored routines
     * @throws EvaluationException if an error occurred during evaluating
     */
    String evaluateTypeDefinition(SqlType sqlType);

    /**
     * @param value the value for which it is necessary to build literal
     * @param sqlType type of literal
     * @return constant literal from the value of the specified type
     * @throws EvaluationException if an error occurred during evaluating
     */
    String evaluateConstantLiteral(@Nullable Object value, SqlType sqlType);

    /**
     * @return null value literal
     */
    String getNullLiteral();
}
