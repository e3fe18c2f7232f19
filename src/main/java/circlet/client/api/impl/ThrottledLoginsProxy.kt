package circlet.client.api.impl

import circlet.client.api.auth.login.OrgThrottlingStatus
import circlet.client.api.auth.login.ThrottledLogin
import circlet.client.api.auth.login.ThrottledLogins
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jso

internal class ThrottledLoginsProxy(val service: ApiService): ThrottledLogins {
public override suspend fun getOrgThrottlingStatus(): OrgThrottlingStatus {
// No parameters, so the arguments object stays empty.
val _arguments = jso {
}
return ApiService.callNotNullDefaults<OrgThrottlingStatus>(null, "ThrottledLogins", "getOrgThrottlingStatus", _arguments, true) { element, context ->
parse_OrgThrottlingStatus(element, context)
}
}
public override suspend fun getThrottledLogins(login: String?, batchInfo: BatchInfo?): Batch<ThrottledLogin> {
val _arguments = jso {
"batchInfo"(batchInfo)
// A null login is left out of the arguments entirely instead of being sent as null; batchInfo is
// always passed, even when null.
if (login != null) putString("login", login)
}
return ApiService.callNotNullDefaults<Batch<ThrottledLogin>>(null, "ThrottledLogins", "getThrottledLogins", _arguments, true) { element, context ->
parseThrottledLoginBatch(element, context)
}
}
public override suspend fun resetOrgThrottling() {
val _arguments = jso {
}
// Unit calls use callDefaults with no parser, since nothing is read from the result.
service.call("ThrottledLogins", "resetOrgThrottling", _arguments, true)
}
public override suspend fun resetThrottling(logins: List<String>) {
val _arguments = jso {
"logins"[logins]
}
service.call("ThrottledLogins", "resetThrottling", _arguments, true)
}
}
