package com._1c.dmf.sqlframework.visitor;

import com._1c.dmf.common.evaluation.Evaluable;
import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

/**
 * Localizable messages repository.
 */
@Localizable
interface IMessagesList {

    /**
     * The factory builds the implementation from this interface's annotations; placeholders {0}
     * and {1} take the method arguments in order.
     */
    IMessagesList Messages =  LocalizableFactory.create(IMessagesList.class);

    /**
     * For visitors which do not support the provided expression class
     * @param visitorClass                  visitor class
     * @param unsupportedExpressionClass    not supported expression class
     * @return localized message
     */
    @DefaultString("Visitor {0} is not supported {1}")
    String unsupported_evaluable(Class<?> visitorClass, Class<? extends Evaluable> unsupportedExpressionClass);

}
