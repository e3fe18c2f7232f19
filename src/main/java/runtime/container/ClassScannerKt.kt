package runtime.container

// Loads the extension's class with its own class loader, or null when it can't be found
private val loadClass: (ExtensionInfo) -> Class<*>? = {
    try {
        // Passing true runs the class's static initializers as it is loaded.
        Class.forName(it.name, true, it.classLoader)
    } catch (e: ClassNotFoundException) {
        null
    }
}
