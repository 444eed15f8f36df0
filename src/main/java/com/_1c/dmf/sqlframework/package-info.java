@ParametersAreNonnullByDefault
package com._1c.dmf.sqlframework;

import javax.annotation.ParametersAreNonnullByDefault;
