/*
 * Older outline form with an icon and text, skipped when collecting buttons.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("")
data class MCOutlineLegacy(val icon: MCElement?, val text: MCText?) : MCOutline
