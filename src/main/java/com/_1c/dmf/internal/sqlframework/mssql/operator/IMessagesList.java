/*
 * Localizable messages for the SQL Server operator evaluators. Each method returns its text with
 * {0} replaced by the argument, falling back to the default string.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.operators.AlterTableOperator;
import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

/**
 * Messages list for MS SQL operator evaluators.
 *
 */
@Localizable
interface IMessagesList {

	/**
	 * Shared instance created by LocalizableFactory; AlterTableOperatorEvaluator reads
	 * unsupported_alter_table_action from it.
	 */
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

	@DefaultString("Rename of object with type {0} is not supported")
	String object_type_not_supported(DbObjectType objectType);

	@DefaultString("Select operator with skip is not supported")
	String unsupported_select_operator_with_skip();

	@DefaultString("Alter table action {0} is not supported")
	String unsupported_alter_table_action(AlterTableOperator.AlterTableAction action);
}
