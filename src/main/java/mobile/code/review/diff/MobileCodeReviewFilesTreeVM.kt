package mobile.code.review.diff

import runtime.reactive.Property

class MobileCodeReviewFilesTreeVM : MobileCodeDiffFilesTreeVM() {
    /**
     * Always null, so this tree keeps no file tree state.
     */
    override val fileTreeState: Property<*>?
        get() = null
}
