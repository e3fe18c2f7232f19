package circlet.code.review.discussions

object OldLineNumberSelector {
    /**
     * Old-side counterpart of NewLineNumberSelector; callers must handle a null result.
     */
    operator fun invoke(it: DiffLine): Int? {
        return it.oldLineNumber
    }
}
