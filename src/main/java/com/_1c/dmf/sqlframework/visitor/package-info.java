@ParametersAreNonnullByDefault
package com._1c.dmf.sqlframework.visitor;

import javax.annotation.ParametersAreNonnullByDefault;
