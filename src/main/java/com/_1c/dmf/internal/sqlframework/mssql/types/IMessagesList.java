/*
 * Declares the localizable messages for this package. The shared Messages instance is built by
 * LocalizableFactory, and each method returns its text, with the date argument filling the {0}
 * placeholder.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

import java.time.LocalDateTime;

@Localizable
interface IMessagesList
{
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

	@DefaultString("Evaluation constant literal value for type int identity is not supported")
	String evaluation_constant_literal_not_supported();

	@DefaultString("Date '{0}' cannot be stored in the database on MS SQL Server with zero date offset")
	String date_cannot_be_stored_in_database(LocalDateTime date);
}
