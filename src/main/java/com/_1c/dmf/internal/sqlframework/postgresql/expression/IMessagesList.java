/*
 * Declares the localizable error messages for this package; the shared Messages instance fills the
 * default text's {0} with the unsupported ChronoField.
 */
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

import java.time.temporal.ChronoField;

@Localizable
interface IMessagesList {

	@DefaultString("Part {0} is not supported")
	String unsupported_part(ChronoField part);

	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

}
