/*
 * Query options whose fields all have defaults, so `GoToChannelsQuerySettings()` is valid;
 * ignoreTrailingSpace can also be null.
 */
package circlet.client.api

data class GoToChannelsQuerySettings(
    val publicOnly: Boolean = false,
    val matchEmptyText: Boolean = false,
    val ignoreTrailingSpace: Boolean? = true
) {

}
