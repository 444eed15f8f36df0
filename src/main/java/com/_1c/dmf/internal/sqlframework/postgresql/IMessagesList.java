/*
 * Declares the localizable error messages of the PostgreSQL layer. Each method's arguments fill
 * the numbered placeholders of its default template, in parameter order.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

/**
 * Internationalized messages of the application.
 *
 */
@Localizable
interface IMessagesList
{
    /**
     * Shared instance built once by LocalizableFactory; callers obtain text through calls such as
     * Messages.unknown_sql_type(name).
     */
    IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

    @DefaultString("SQL type \"{0}\" is not recognized.")
    String unknown_sql_type(String typeName);

    @DefaultString("Introspection for SQL type \"{0}\" is not supported default value but default value is '{1}'")
    String unsupported_default_value_for_type(SqlType type, String defaultValue);

    /**
     * The argument order here is the reverse of unsupported_default_value_for_type: the default
     * value fills {0} and the type fills {1}.
     */
    @DefaultString("An error occurred while getting default value '{0}' " +
        "for sql type {1}")
    String get_default_value_error(String defaultValue, SqlType type);

    @DefaultString("First character of sql identifier [{0}] is invalid")
    String invalid_first_char(SqlIdentifier identifier);

    @DefaultString("Character of sql identifier [{0}] at position {1} is invalid")
    String invalid_char(SqlIdentifier identifier, int charPosition);
}
