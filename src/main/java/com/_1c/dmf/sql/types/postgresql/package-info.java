/**
 * Marks every parameter in this package as non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.sql.types.postgresql;

import javax.annotation.ParametersAreNonnullByDefault;
