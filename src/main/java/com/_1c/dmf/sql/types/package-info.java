@ParametersAreNonnullByDefault
package com._1c.dmf.sql.types;

import javax.annotation.ParametersAreNonnullByDefault;
