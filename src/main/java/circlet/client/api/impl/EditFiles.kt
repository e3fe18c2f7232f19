package circlet.client.api.impl

import circlet.client.api.GitCommitResult

suspend fun CodeViewServiceProxy.editFiles(): GitCommitResult? {
    // All six arguments are null, and editFilesResult throws on the files!! check before any call
    // is sent.
    return decorator.decorate { this.editFilesResult(null, null, null, null, null, null) } as GitCommitResult?
}
