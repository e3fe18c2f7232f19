package circlet.android.ui.common.navigation.internal

import android.net.Uri
import circlet.android.ui.projects.ProjectKeyId
import circlet.platform.client.KCircletClient

/**
 * Reads a web address of the workspace back into the screen it shows: the inverse of the routes the
 * client's locations build (Navigator, ProjectLocation, ChatsLocation, MembersLocation, BlogLocation,
 * DraftsLocation, KbBookLocation, the team location and the meetings/<id> links). Addresses of other
 * pages give null and are opened outside the app.
 */
internal object NavigationLocations {

    @Suppress("UNUSED_PARAMETER")
    fun parse(uri: Uri, client: KCircletClient): Deeplink? {
        val path = uri.pathSegments ?: return null
        return when (path.getOrNull(0)) {
            // ChatsLocation("im"): im/<contact key>?message=<id>
            "im" -> path.getOrNull(1)?.let { Deeplink.Chat(it, uri.getQueryParameter("message")) }
            // MembersLocation: m/<username>
            "m" -> path.getOrNull(1)?.takeIf { path.size == 2 }?.let { Deeplink.Member(it) }
            // BlogLocation: blog/<alias or article id>
            "blog" -> path.getOrNull(1)?.let { Deeplink.Blog(it) }
            // DraftsLocation("documents").documentLocation(id): documents/<id>
            "documents" -> path.getOrNull(1)?.takeIf { path.size == 2 }?.let { Deeplink.UserDocument(it) }
            // Navigator.team(team): team?team=<name>
            "team" -> uri.getQueryParameter("team")?.let { Deeplink.Team(it) }
            // The meeting links the app shares: meetings/<id>
            "meetings" -> path.getOrNull(1)?.takeIf { path.size == 2 }?.let { Deeplink.Meeting(it) }
            "p" -> parseProject(uri, path)
            else -> null
        }
    }

    // ProjectsLocation writes the key in lower case: p/<key>/...
    private fun parseProject(uri: Uri, path: List<String>): Deeplink? {
        val projectKey = path.getOrNull(1)?.uppercase() ?: return null
        val id = path.getOrNull(3) ?: return null
        return when (path.getOrNull(2)) {
            // issueLocation: issues/<number>
            "issues" -> Deeplink.Issue(projectKey, id)
            // reviewTimeline / reviewFiles: reviews/<number>/timeline|files, the thread as "discussion"
            "reviews" -> Deeplink.Review(projectKey, id, path.getOrNull(4), threadId = uri.getQueryParameter("discussion"))
            // repository: repositories/<repo>; filesLocation: repositories/<repo>/files/<path>?line=<1-based>
            "repositories" -> when {
                path.size == 4 -> Deeplink.Repository(projectKey, id)
                path.getOrNull(4) == "files" && path.size > 5 -> Deeplink.FileInRepo(
                    projectKey,
                    id,
                    path.drop(5).joinToString("/"),
                    uri.getQueryParameter("line")?.toIntOrNull()?.minus(1),
                    null
                )
                else -> null
            }
            // KbBookLocation(alias, project documents).folderLocation(name): documents/<book>/f/<folder>
            "documents" -> if (path.size == 6 && path[4] == "f") {
                Deeplink.DocumentsDirectory(ProjectKeyId(key = projectKey), path[5])
            } else null
            else -> null
        }
    }
}
