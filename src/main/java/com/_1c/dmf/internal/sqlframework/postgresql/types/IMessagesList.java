/*
 * Holds the localizable error texts for the type evaluators; the shared Messages instance is built
 * from this interface by the localization factory.
 */
package com._1c.dmf.internal.sqlframework.postgresql.types;

import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

@Localizable
interface IMessagesList
{
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

	@DefaultString("Evaluation constant literal value for type bit is not supported")
	String evaluation_constant_literal_not_supported();

	/**
	 * The offending value fills placeholder {0}.
	 */
	@DefaultString("Escape string constant literal [{0}] error")
	String escape_string_constant_literal_error(String value);
}
