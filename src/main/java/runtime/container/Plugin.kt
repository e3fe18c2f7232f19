/*
 * Empty class with an empty companion; its class names the PluginDescriptorKt logger.
 */
package runtime.container

class Plugin {
    companion object {
    }
}
