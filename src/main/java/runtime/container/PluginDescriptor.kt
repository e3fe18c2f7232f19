package runtime.container

/**
 * The key of ReflectionsClassScanner.PluginsBuilder's plugin map, which nothing reads; the first commit holds no declaration of it.
 */
class PluginDescriptor
