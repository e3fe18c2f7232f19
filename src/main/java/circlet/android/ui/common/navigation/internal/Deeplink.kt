/*
 * Models each kind of target a deeplink can open as its own subclass of a sealed hierarchy, so
 * handling code can match on the type and read only the fields that target needs. Optional parts
 * such as message, thread, branch or commit default to null.
 */
package circlet.android.ui.common.navigation.internal

import circlet.android.ui.projects.ProjectKeyId

/**
 * Encapsulates data of the target being opened
 */
internal sealed class Deeplink {
    class Blog(val alias: String) : Deeplink()

    class Chat(val chatId: String, val messageId: String? = null) : Deeplink()

    class ReviewChat(val reviewId: String, val messageId: String? = null) : Deeplink()

    class Review(
        val projectKey: String,
        val reviewId: String,
        val repositoryName: String? = null,
        val branchName: String? = null,
        val commitId: String? = null,
        val threadId: String? = null
    ) : Deeplink()

    class Repository(val projectKey: String, val repositoryName: String) : Deeplink()

    /**
     * line and column are nullable but have no default, so callers must pass them, using null when
     * the link names only the file.
     */
    class FileInRepo(
        val projectKey: String,
        val repositoryName: String,
        val filePath: String,
        val line: Int?,
        val column: Int?
    ) : Deeplink()

    class Issue(val projectKey: String, val issueId: String) : Deeplink()

    class Team(val teamName: String) : Deeplink()

    class Member(val username: String) : Deeplink()

    class Document(val projectKey: String, val libraryId: String, val documentId: String) : Deeplink()

    class DocumentsDirectory(val projectKey: ProjectKeyId, val directoryId: String) : Deeplink()

    class UserDocument(val documentId: String) : Deeplink()

    class Meeting(val startTime: Long, val endTime: Long, val id: String) : Deeplink() {
        /**
         * Builds a meeting from its id alone, with both times set to 0.
         */
        constructor(id: String) : this(0L, 0L, id)
    }

    class Sprint(val projectKey: String, val boardId: String, val sprintId: String?) : Deeplink()
}
