/*
 * Calls locationsResult with a null query and type and with withArchived false.
 */
package circlet.client.api.impl

suspend fun TeamDirectoryProxy.locations(): List<circlet.client.api.TD_Location?> {
    return locationsResult(null, null, false)
}
