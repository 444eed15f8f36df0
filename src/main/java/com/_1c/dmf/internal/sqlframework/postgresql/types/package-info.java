@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.postgresql.types;

import javax.annotation.ParametersAreNonnullByDefault;
