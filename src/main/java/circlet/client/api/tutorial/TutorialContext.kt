/*
 * Places a tutorial can apply to: global, team, project or a page.
 */
package circlet.client.api.tutorial

sealed class TutorialContext {
    object Global : TutorialContext()
    object Team : TutorialContext()

    data class Page(val pageId: Nothing?) : TutorialContext()

    object Project : TutorialContext()
}
