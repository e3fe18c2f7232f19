/*
 * View-model type whose empty companion object serves as a function argument.
 */
package circlet.blogs.draft

class DraftTargetAudienceVM {

    init {
        throw NullPointerException()
    }

    companion object
}
