/*
 * Exposes the TeamDirectory profiles query as one suspend function. The function forwards its
 * filters to a new ProfilesResult and returns that result's nullable Batch from run.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.KotlinXDate
import runtime.batch.Batch
import runtime.batch.BatchInfo

public class ProfilesCall internal constructor(private val proxy: TeamDirectoryCompatProxy) {
    public suspend fun profiles(profileIds: Array<String>?, since: KotlinXDate?, till: KotlinXDate?, usernames: Array<String>?,
        byMembershipState: MembershipState?, withDeleted: Boolean, batchInfo: BatchInfo?): Batch<*>? =
        ProfilesResult(proxy, profileIds, withDeleted, since, till, byMembershipState, withDeleted, usernames, batchInfo).run()
}
