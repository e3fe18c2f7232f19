/*
 * Delegates straight to locationsWithTimeZoneResult, which takes no parameters.
 */
package circlet.client.api.impl

suspend fun TeamDirectoryProxy.locationsWithTimeZone(): Array<circlet.client.api.TD_LocationWithTimeZone> {
    return locationsWithTimeZoneResult()
}
