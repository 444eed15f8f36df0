@ParametersAreNonnullByDefault
package com._1c.dmf.sql.expressions;

import javax.annotation.ParametersAreNonnullByDefault;
