/*
 * Describes the contexts a go-to search can be scoped to: each presentation pairs a context
 * definition with an icon, a label, an optional full-text search area, a flag for whether go-to is
 * offered, and a navigation path. Fixed top-level contexts are companion constants, while
 * forProject builds a project- or repository-scoped one on demand. Equality and hashing are
 * hand-written over the same eight values, including the two feature-flag lists at the end of the
 * class body, so instances compare by content.
 */
package circlet.gotoEverything.providers

import circlet.client.api.GotoContext
import circlet.client.api.Navigator
import circlet.client.api.ProjectGoToContext
import circlet.client.api.ProjectKey
import circlet.client.api.TopLevelGotoContext
import circlet.gotoEverything.SearchAreaPresentation
import circlet.ui.CircletFontIconTypeface
import platform.client.ui.FontIcon
import runtime.reactive.CellTracker

class GotoContextPresentation(
    val def: GotoContext,
    val icon: FontIcon,
    val description: String,
    val fullTextSearchDescription: GotoFTSDescription?,
    val hasGoto: Boolean,
    val path: String?,
) {

    override fun toString(): String {
        return "GotoContextPresentation(def=$def, icon=$icon, description=$description, fullTextSearchDescription=$fullTextSearchDescription, hasGoto=$hasGoto, path=$path, featureFlags=$featureFlags, noFeatureFlags=$noFeatureFlags)"
    }

    /**
     * Combines the same values that equals compares, in the same order, with the multiply-by-31
     * scheme; a null field adds 0 and hasGoto adds 1 or 0, so equal presentations always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = def.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (fullTextSearchDescription?.hashCode() ?: 0)
        result = 31 * result + (if (hasGoto) 1 else 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (featureFlags?.hashCode() ?: 0)
        result = 31 * result + (noFeatureFlags?.hashCode() ?: 0)
        return result
    }


    /**
     * Compares by content, not identity, returning false at the first differing value; def, icon
     * and the search description rely on their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GotoContextPresentation) return false

        if (def != other.def) return false
        if (icon != other.icon) return false
        if (description != other.description) return false
        if (fullTextSearchDescription != other.fullTextSearchDescription) return false
        if (hasGoto != other.hasGoto) return false
        if (path != other.path) return false
        if (featureFlags != other.featureFlags) return false
        if (noFeatureFlags != other.noFeatureFlags) return false

        return true
    }

    /**
     * The constants are built together when the companion is first accessed, and each reads its
     * path from Navigator at that moment.
     */
    companion object {
        val ADMINISTRATION = GotoContextPresentation(
            def = TopLevelGotoContext("administration"),
            icon = CircletFontIconTypeface.settingsSmall,
            description = "Administration",
            fullTextSearchDescription = null,
            hasGoto = false,
            path = Navigator.manage.pathWithQuery
        )

        /**
         * CHATS is the only constant here with a full-text search description; its area is read
         * once, through CellTracker.untrackable, when the constant is built.
         */
        val CHATS =
            GotoContextPresentation(
                def = TopLevelGotoContext("chat"),
                icon = CircletFontIconTypeface.inboxSmall,
                description = "Chats",
                fullTextSearchDescription = GotoFTSDescription(SearchAreaPresentation.chatArea()(CellTracker.untrackable)),
                hasGoto = true,
                path = Navigator.chats().pathWithQuery
            )

        val DOCUMENTS = GotoContextPresentation(
            def = TopLevelGotoContext("documents"),
            icon = CircletFontIconTypeface.articleSmall,
            description = "Documents",
            fullTextSearchDescription = null,
            hasGoto = true,
            path = Navigator.documents.pathWithQuery
        )

        val PREFERENCES = GotoContextPresentation(
            def = TopLevelGotoContext("preferences"),
            icon = CircletFontIconTypeface.filtersSmall,
            description = "Preferences",
            fullTextSearchDescription = null,
            hasGoto = false,
            path = Navigator.preferences.pathWithQuery
        )

        val PROJECTS = GotoContextPresentation(
            def = TopLevelGotoContext("projects"),
            icon = CircletFontIconTypeface.projectsSmall,
            description = "Projects",
            fullTextSearchDescription = null,
            hasGoto = false,
            path = Navigator.projects().pathWithQuery
        )

        val TEAMS = GotoContextPresentation(
            def = TopLevelGotoContext("teams"),
            icon = CircletFontIconTypeface.teamSmall,
            description = "Team Directory",
            fullTextSearchDescription = null,
            hasGoto = false,
            path = Navigator.team().pathWithQuery
        )

        val EXTENSIONS = GotoContextPresentation(
            def = TopLevelGotoContext("extensions"),
            icon = CircletFontIconTypeface.puzzlePieceSmall,
            description = "Extensions",
            fullTextSearchDescription = null,
            hasGoto = false,
            path = Navigator.extensions.pathWithQuery
        )

        /**
         * A non-null repository switches the icon, label and path to the repository; otherwise the
         * label falls back from projectName to projectKey.key, so forProject(key, null, null,
         * null) gives "Project: " plus the key text. The commit only reaches the
         * ProjectGoToContext definition, not the label or path, and every result offers go-to.
         */
        fun forProject(projectKey: ProjectKey, projectName: String?, repository: String?, commit: String?): GotoContextPresentation {
            return GotoContextPresentation(
                def = ProjectGoToContext(projectKey, repository, commit),
                icon = if (repository != null) CircletFontIconTypeface.repoSmall else CircletFontIconTypeface.projectsSmall,
                description = if (repository != null) "Repo: $repository" else "Project: ${projectName ?: projectKey.key}",
                fullTextSearchDescription = null,
                hasGoto = true,
                path = Navigator.projects().getProjectLocation(projectKey)
                    .let { location -> if (repository != null) location.repository(repository) else location }.pathWithQuery
            )
        }
    }

    /**
     * Not constructor parameters and set to null here, yet toString, hashCode and equals all
     * include them.
     */
    val featureFlags: List<String>? = null
    val noFeatureFlags: List<String>? = null
}
