@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.mssql.types;

import javax.annotation.ParametersAreNonnullByDefault;
