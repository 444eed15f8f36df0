/*
 * Stand-in for 1C's i18n library (com._1c.g5.i18n), which no public registry serves.
 * Creates message objects that return the @DefaultString text of each method, formatted with its arguments.
 */
package com._1c.g5.i18n;

import com.google.common.base.Preconditions;

import java.lang.reflect.Proxy;

/**
 * Factory of {@link Localizable} message interfaces.
 */
public final class LocalizableFactory
{
    private LocalizableFactory()
    {
    }

    /**
     * Creates an object whose methods return their {@link DefaultString} text, where each {@code {n}} is replaced
     * with the n-th argument of the call.
     *
     * @param messagesInterface interface annotated with {@link Localizable}
     * @return messages object
     */
    public static <T> T create(Class<T> messagesInterface)
    {
        Preconditions.checkArgument(messagesInterface.isInterface(), "%s must be an interface", messagesInterface);
        Object messages = Proxy.newProxyInstance(messagesInterface.getClassLoader(),
            new Class<?>[] { messagesInterface }, (proxy, method, args) -> {
                DefaultString text = method.getAnnotation(DefaultString.class);
                if (text == null)
                {
                    return method.getName().equals("toString") ? messagesInterface.getName() : null;
                }
                String result = text.value();
                for (int i = 0; args != null && i < args.length; i++)
                {
                    result = result.replace("{" + i + "}", String.valueOf(args[i]));
                }
                return result;
            });
        return messagesInterface.cast(messages);
    }
}
