package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

import java.time.temporal.ChronoField;

/**
 * Messages list for MS SQL expression evaluators.
 *
 */
@Localizable
interface IMessagesList
{
    /**
     * Shared instance built by LocalizableFactory. Each method returns its DefaultString text with
     * {0} filled from the argument.
     */
    public static final IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

    /**
     * Unsupported date/time part.
     *
     * @param part
     *            unsupported part
     *
     * @return error message
     */
    @DefaultString("Part {0} is not supported")
    String unsupported_part(ChronoField part);
}
