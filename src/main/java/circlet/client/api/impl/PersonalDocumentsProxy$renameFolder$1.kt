package circlet.client.api.impl

/**
 * This function never returns normally; the built block is discarded without being invoked.
 */
internal suspend fun PersonalDocumentsProxy.renameFolder() {
    renameFolderResult(null, null, null)
    // fails before the request is sent
    throw NullPointerException()
}
