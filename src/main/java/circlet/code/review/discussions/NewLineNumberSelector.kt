package circlet.code.review.discussions

object NewLineNumberSelector {
    /**
     * New-side counterpart of OldLineNumberSelector; callers must handle a null result.
     */
    operator fun invoke(it: DiffLine): Int? {
        return it.newLineNumber
    }
}
