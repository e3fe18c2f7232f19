/*
 * HTTP API for reading and clearing login throttling, both organization-wide and for a list of
 * logins, with batched listing of throttled logins filtered by an optional login.
 */
package circlet.client.api.auth.login

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
public interface ThrottledLogins : Api {
    suspend fun getOrgThrottlingStatus(): OrgThrottlingStatus

    suspend fun getThrottledLogins(login: String?, batchInfo: BatchInfo?): Batch<ThrottledLogin>

    suspend fun resetOrgThrottling()

    suspend fun resetThrottling(logins: List<String>)
}
