/*
 * Declares the localized message texts used in the exceptions this package throws. Each method
 * returns its text with the {0} placeholder filled from the method's argument, and the default
 * English text comes from the annotation.
 */
package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.common.evaluation.Evaluable;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

@Localizable
interface IMessagesList {
    /**
     * Shared instance built by LocalizableFactory from this interface; callers use
     * IMessagesList.Messages rather than implementing the interface.
     */
    IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

    /**
     * Raised by DetachedSqlRow when the evaluated column name is absent from its column map.
     */
    @DefaultString("Column \"{0}\" not found in this detached sql row set")
    String column_not_found(String column);

    @DefaultString("An error occurred while trying to begin transaction")
    String begin_transaction_error();

    @DefaultString("An error occurred while trying to commit transaction")
    String commit_transaction_error();

    @DefaultString("An error occurred while trying to rollback transaction")
    String rollback_transaction_error();

    /**
     * Used by SqlConnection.beginTransaction when auto-commit is already off.
     */
    @DefaultString("Transaction is already started")
    String transaction_is_already_started();

    /**
     * Used by commit and rollback when auto-commit is still on, which means no transaction was
     * begun.
     */
    @DefaultString("Transaction is not started")
    String transaction_is_not_started();

    /**
     * Raised from StatementWrapper.close; through try-with-resources it can surface from any
     * SqlConnection method that opens a statement.
     */
    @DefaultString("An error occurred while closing statement")
    String statement_closing_error();

    @DefaultString("An error occurred during execution of the sql operator")
    String operator_execution_error();

    @DefaultString("An error occurred while adding sql into batch")
    String add_batch_error();

    @DefaultString("An error occurred during execution of the batch of operators")
    String batch_execution_error();

    @DefaultString("An error occurred during execution update")
    String update_execution_error();

    @DefaultString("An error occurred while closing connection")
    String connection_closing_error();

    @DefaultString("An error occurred during evaluation sqlOperator")
    String sql_evaluation_error();

    /**
     * Filled with the number of statements an operator evaluated to in SqlConnection.update; a
     * count of 2 or of 0 both produce this message.
     */
    @DefaultString("sqlOperator was evaluated {0} sql operators (must be exactly 1)")
    String update_supports_only_single_evaluated_operators(int count);

    @DefaultString("An error occurred while creating the connection")
    String connection_creating_error();

    @DefaultString("Evaluator for {0} not found")
    String evaluator_not_found(Evaluable evaluable);

    @DefaultString("An error occurred while getting the next row")
    String get_next_row_error();

    @DefaultString("An error occurred during statement creation")
    String statement_creation_error();

    @DefaultString("An error occurred during query execution")
    String query_execution_error();

    @DefaultString("An error occurred while closing result set")
    String result_set_closing_error();

    @DefaultString("An error occurred while getting value for column \"{0}\"")
    String get_column_value_error(SqlIdentifier column);

    @DefaultString("An error occurred while getting value for column with index {0}")
    String get_column_by_index_value_error(int index);

    @DefaultString("An error occurred while getting result set metadata")
    String get_result_set_metadata_error();
}
