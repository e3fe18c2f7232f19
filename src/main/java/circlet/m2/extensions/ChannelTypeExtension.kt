/*
 * Carries an optional description for a chat channel type, null when there is none.
 */
package circlet.m2.extensions

class ChannelTypeExtension(
    val description: String? = null
) {

    companion object
}
