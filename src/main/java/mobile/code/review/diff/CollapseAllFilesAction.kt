package mobile.code.review.diff

internal class CollapseAllFilesAction(private val files: List<InlineDiffFileContentLoader<*>>) : () -> Unit {
    override fun invoke() {
        for (file in files) {
            // shouldLoad = false is passed for every file.
            file.setFileExpanded(expanded = false, shouldLoad = false)
        }
    }
}
