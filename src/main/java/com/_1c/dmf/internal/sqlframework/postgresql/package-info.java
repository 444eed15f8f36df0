@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.postgresql;

import javax.annotation.ParametersAreNonnullByDefault;
