/*
 * A serializable private feed, made up of an id, a name, an icon and a color. Its toString prints
 * every field.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PrivateFeed(
        val id: String,
        val name: String,
        val icon: String,
        val color: PrivateFeedColor) {

    override fun toString(): String {
        return "PrivateFeed(id=$id, name=$name, icon=$icon, color=$color)"
    }
}
