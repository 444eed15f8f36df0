/**
 * Treats parameters in this package as non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.mssql.operator;

import javax.annotation.ParametersAreNonnullByDefault;
