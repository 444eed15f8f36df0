/*
 * Holds the localizable error texts for the table source evaluators; the shared Messages instance
 * is built from this interface by the localization factory, and each method's arguments fill the
 * numbered placeholders of its default string.
 */
package com._1c.dmf.internal.sqlframework.postgresql.tablesource;

import com._1c.dmf.sql.operators.JoinedTable;
import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

@Localizable
interface IMessagesList
{
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

	@DefaultString("Dual table source does not support evaluation. Dual table source must be processed in up expression.")
	String dual_table_source_evaluation_not_supported();

	@DefaultString("Join Type {0} is not supported")
	String unsupported_join_type(JoinedTable.JoinType jointype);

	/**
	 * Receives the statement count and the statements joined with "; ", e.g. 2 and "SELECT 1;
	 * SELECT 2".
	 */
	@DefaultString("Cannot evaluate select operator because table source has been evaluated into {0} sql queries ({1})."
			+ " Table source must evaluate into exactly 1 query.")
	String table_source_has_been_evaluated_into_several_queries(int count, String list);
}
