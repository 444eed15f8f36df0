/*
 * Stand-in for 1C's i18n library (com._1c.g5.i18n), which no public registry serves.
 * Holds the default text of a localizable message.
 */
package com._1c.g5.i18n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Default text of a message; {@code {0}}, {@code {1}}... stand for the method's arguments.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultString
{
    /**
     * @return message text
     */
    String value();
}
