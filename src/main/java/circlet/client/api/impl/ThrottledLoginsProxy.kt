/*
 * Implements ThrottledLogins by forwarding each method to a remote call on the wrapped ApiService
 * under the "ThrottledLogins" name. Each method builds its JSON arguments, then calls the service
 * by method name. The two queries parse the non-null result with a matching parser. The two resets
 * return nothing.
 */
package circlet.client.api.impl

import circlet.client.api.auth.login.OrgThrottlingStatus
import circlet.client.api.auth.login.ThrottledLogin
import circlet.client.api.auth.login.ThrottledLogins
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObject

internal class ThrottledLoginsProxy(val service: ApiService): ThrottledLogins {
public override suspend fun getOrgThrottlingStatus(): OrgThrottlingStatus {
// This method takes no parameters, so the call sends an empty JSON object.
val _arguments = jsonObject {
}
return service.callNotNullDefaults<OrgThrottlingStatus>("ThrottledLogins", "getOrgThrottlingStatus", _arguments, true) { element, context ->
parse_OrgThrottlingStatus(element, context)
}
}
public override suspend fun getThrottledLogins(login: String?, batchInfo: BatchInfo?): Batch<ThrottledLogin> {
val _arguments = jsonObject {
// The service's serialization registry writes batchInfo into the nested "batchInfo" object.
putObject("batchInfo") { if (batchInfo != null) serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
// A null login is left out of the arguments entirely instead of being sent as null; batchInfo is
// always passed, as an empty object when null.
if (login != null) putString("login", login)
}
return service.callNotNullDefaults<Batch<ThrottledLogin>>("ThrottledLogins", "getThrottledLogins", _arguments, true) { element, context ->
parseThrottledLoginBatch(element, context)
}
}
public override suspend fun resetOrgThrottling() {
val _arguments = jsonObject {
}
service.call("ThrottledLogins", "resetOrgThrottling", _arguments, true)
}
public override suspend fun resetThrottling(logins: List<String>) {
val _arguments = jsonObject {
// Each login becomes one string element in list order, so an empty list still sends an empty
// array.
putArray("logins") { for (login in logins) addString(login) }
}
service.call("ThrottledLogins", "resetThrottling", _arguments, true)
}
}
