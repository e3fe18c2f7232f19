/*
 * Declares an interface whose only member is an empty companion object.
 */
package circlet.settings

interface ChannelSettingsExtension  {
    companion object
}
