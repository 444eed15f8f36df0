/*
 * Declares the localized error texts for the Microsoft SQL package, with each method returning one
 * message. The placeholders {0} and {1} in each default text take the method's arguments by
 * position.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

/**
 * Microsoft SQL specific messages list.
 *
 */
@Localizable
interface IMessagesList
{
	/**
	 * Interface fields are implicitly static and final, so this single instance comes from
	 * LocalizableFactory once. Callers in this package reach every text through
	 * IMessagesList.Messages.
	 */
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

	@DefaultString("SQL type \"{0}\" is not recognized.")
	String unknown_sql_type(String columnType);

	/**
	 * The first argument fills the type and the second fills the quoted default value.
	 */
	@DefaultString("Introspection for SQL type \"{0}\" is not supported default value but default value is '{1}'")
	String unsupported_default_value_for_type(SqlType sqlType, String defaultValue);

	@DefaultString("An error occurred while getting default value '{0}' for sql type {1}")
	String get_default_value_error(String value, SqlType sqlType);

	@DefaultString("Fist character of sql identifier [{0}] must be letter or '_'")
	String first_character_must_be_letter(SqlIdentifier sqlIdentifier);

	@DefaultString("Character of sql identifier [{0}] at position {1} must be letter or digit or '@' or '$' or '#' or '_'")
	String invalid_character(SqlIdentifier sqlIdentifier, int position);

	/**
	 * The index name is placed first and the table name second, matching their parameter order.
	 */
	@DefaultString("Inconsistent data in database introspection for index \"{0}\" in table \"{1}\"")
	String inconsistent_data_in_database_introspection(SqlIdentifier indexName,
		SqlIdentifier tableName);
}
