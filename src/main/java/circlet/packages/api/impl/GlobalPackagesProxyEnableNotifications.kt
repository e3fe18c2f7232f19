/*
 * Enables notifications for a package name and target, casting enableNotificationsResult's value
 * to Ref. The parser adapts parse_Ref_PackageNotification.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal suspend fun GlobalPackagesProxy.enableNotifications(pkgName: String, target: String): Ref<*> {
    return enableNotificationsResult(pkgName, target) as Ref<*>
}

suspend fun enableNotificationsResultParse(element: JsonElement, context: CallContext) =
    parse_Ref_PackageNotification(element, context)
