@ParametersAreNonnullByDefault
package com._1c.dmf.common.evaluation;

import javax.annotation.ParametersAreNonnullByDefault;
