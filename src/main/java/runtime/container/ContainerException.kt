package runtime.container

/**
 * A failure of the component container, told by its message.
 */
class ContainerException(message: String) : Exception(message)
