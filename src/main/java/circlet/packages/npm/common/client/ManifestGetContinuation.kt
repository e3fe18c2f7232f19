package circlet.packages.npm.common.client

import libraries.io.storage.Blob
import runtime.async.BackoffException
import runtime.async.backoff
import kotlinx.coroutines.TimeoutCancellationException

internal class ManifestGetContinuation(private val manifests: NpmManifestsImpl) {
    // A timeout of the last attempt is reported separately from other failures
    suspend fun get(): Blob? = try {
        // Two attempts via backoff; the result is cast to a nullable blob.
        backoff(2, null, ManifestGetTimeoutAction(null, false)::run) as Blob?
    } catch (exception: BackoffException) {
        // A final timeout takes its own branch; other errors rethrow unwrapped.
        throw if (exception.error is TimeoutCancellationException) TODO()
        else exception.error
    }
}
