/**
 * Declares method parameters in this package non-null by default.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.mssql;

import javax.annotation.ParametersAreNonnullByDefault;
