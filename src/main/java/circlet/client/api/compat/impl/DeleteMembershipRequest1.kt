/*
 * Forwards to deleteMembershipRequestResult1 with a null id and returns its reference.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Ref

internal suspend fun TeamDirectoryCompatProxy.deleteMembershipRequest1(): Ref<*> =
  deleteMembershipRequestResult1(
    id = null
  )
