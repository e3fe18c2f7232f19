/*
 * Calls deleteWorkingDaysResult1 with both memberId and workingDaysId left null.
 */
package circlet.client.api.compat.impl

internal suspend fun TeamDirectoryCompatProxy.deleteWorkingDays1(): Unit = deleteWorkingDaysResult1(
  memberId = null,
  workingDaysId = null
)
