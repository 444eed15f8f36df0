/*
 * Stand-in for 1C's i18n library (com._1c.g5.i18n), which no public registry serves.
 * Marks an interface whose methods return localizable messages.
 */
package com._1c.g5.i18n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface of localizable messages, instantiated by {@link LocalizableFactory#create(Class)}.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Localizable
{
}
