package mobile.code.review.diff

class ExpandAllFilesAction(private val files: List<InlineDiffFileContentLoader>) : () -> Unit {
    override fun invoke() {
        for (file in files) {
            // track = false is passed for every file.
            file.setFileExpanded(expanded = true, track = false)
        }
    }
}
