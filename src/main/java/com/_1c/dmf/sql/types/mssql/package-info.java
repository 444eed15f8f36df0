@ParametersAreNonnullByDefault
package com._1c.dmf.sql.types.mssql;

import javax.annotation.ParametersAreNonnullByDefault;
