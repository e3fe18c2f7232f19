package circlet.settings

/**
 * Defines a class with no members, state or behavior of its own.
 */
class ChannelSettingsExtensionContext {
    
}
