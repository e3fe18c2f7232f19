/*
 * Calls deleteMembershipResult1 with a null id and delete set to false.
 */
package circlet.client.api.compat.impl

internal suspend fun TeamDirectoryCompatProxy.deleteMembership1(): Unit = deleteMembershipResult1(
  id = null,
  delete = false
)
