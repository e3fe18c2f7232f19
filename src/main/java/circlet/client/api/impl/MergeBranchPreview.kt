package circlet.client.api.impl

suspend fun CodeViewServiceProxy.mergeBranchPreview(): circlet.client.api.GitChangedFiles {
    // Delegates to getChangedFilesBatch with all five arguments null.
    return getChangedFilesBatch(null, null, null, null, null)
}
