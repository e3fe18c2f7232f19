/*
 * Builds a profile status line: a deactivation time at or before now reads as done, a later one as
 * pending.
 */
package circlet.profile

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.formatDateTime
import circlet.platform.api.now
import runtime.date.DateFormat

public fun deactivationStatus(time : KotlinXDateTime): String =
  if (time <= now()) "Account deactivated on ${time.formatDateTime(format = DateFormat.DAY_MONTH_AND_YEAR)}"
  else "Account pending deactivation on ${time.formatDateTime(format = DateFormat.DAY_MONTH_AND_YEAR)}"
