package circlet.packages.npm.common.client

import circlet.packages.common.utils.handleError
import io.ktor.client.statement.HttpResponse

internal class PutBlobResponseAction(private val owner: NpmClientPackage) {
    /**
     * Passes the PUT response to handleError with a null argument and returns its result.
     */
    suspend operator fun invoke(response: HttpResponse) = response.handleError(null)
}
