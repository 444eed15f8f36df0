/**
 * Treats the parameters of types in this package as non-null unless they are annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.postgresql.expression;

import javax.annotation.ParametersAreNonnullByDefault;
