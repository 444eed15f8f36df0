/**
 * Parameters in this package are non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import javax.annotation.ParametersAreNonnullByDefault;
