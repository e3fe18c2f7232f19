/*
 * Component container whose dispose calls dispose on each descriptor that is itself Disposable,
 * and which rejects a second disposal with ContainerConsistencyException.
 */
package runtime.container

import libraries.klogging.KLogging

class ReadOnlyJvmTypeBasedComponentStorage : Container, Disposable {

    /**
     * Volatile, so a disposal on one thread is seen by the check on another thread.
     */
    @Volatile
    private var disposed: Boolean = false

    override suspend fun dispose() {
        if (disposed) {
            throw ContainerConsistencyException("Component circlet.container was already disposed")
        }

        for (descriptor in internals.descriptor2instance.keys) {
            if (descriptor is Disposable) {
                descriptor.dispose()
            }
        }

        // Set only after the loop finishes, so a failure partway through leaves it false.
        disposed = true
    }

    companion object : KLogging()
}
