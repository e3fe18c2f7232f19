/*
 * Runs a block on file content and then always calls close. If the block threw, a failure from
 * close is added as suppressed rather than replacing the original.
 */
@file:JvmName("ContentKt")

package libraries.io.content

suspend inline fun <R> Content.File.use(block: Content.File.() -> R): R {
    var failure: Throwable? = null
    try {
        return block()
    } catch (e: Throwable) {
        failure = e
        throw e
    } finally {
        if (failure == null) {
            close()
        } else {
            try {
                close()
            } catch (closeFailure: Throwable) {
                failure.addSuppressed(closeFailure)
            }
        }
    }
}
