/*
 * Builds navigation locations for knowledge-base folders and documents from the kind of container
 * each belongs to. For a folder, the container decides the base DocumentsLocation. A book
 * container with a resolvable root folder gets a project-scoped book location. Personal and
 * inaccessible containers share the general documents location. The folder's alias then picks the
 * folder inside that base. Any other container kind fails with an error naming its class.
 */
@file:JvmName("KbLocationsKt")

package circlet.kb

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentLocation
import circlet.client.api.DocumentsFolderLocation
import circlet.client.api.DocumentsLocation
import circlet.client.api.InaccessibleContainerInfo
import circlet.client.api.KbBookLocation
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.ProjectDocumentsLocation
import circlet.client.api.getContainer
import circlet.client.api.getFolderContainer
import circlet.platform.client.ArenaManager
import circlet.platform.client.resolveOrThrow
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.createLoggerFromName { "kbLocations.kt" }

public fun DocumentFolder.getFolderLocation(refResolver: ArenaManager): DocumentsFolderLocation {
    val documentsLocation: DocumentsLocation = when (val container = getFolderContainer()) {
        is BookContainerInfo -> {
            // A null root folder sends the book to the fallback branch below, with an empty alias
            // and an empty project path.
            val rootFolder = container.resolveRootFolder(refResolver)
            if (rootFolder != null) {
                val alias = container.resolveRootFolderAlias(refResolver)
                val project: PR_Project = rootFolder.resolveOrThrow()
                val projectPath = Navigator.projects.getProjectLocation(project.key)
                // The book's location is its root-folder alias on top of the project's location
                // with a "documents" segment appended.
                KbBookLocation(alias, ProjectDocumentsLocation(projectPath.appendPath("documents")))
            } else {
                // No project is available: fall back to an empty book location
                KbBookLocation("", ProjectDocumentsLocation(""))
            }
        }
        is PersonalDocumentContainerInfo,
        is InaccessibleContainerInfo ->
            Navigator.documents
        else -> error("Unexpected containerInfo type: ${container::class.simpleName}")
    }
    // The folder's own alias is applied to whichever base location was chosen; the second argument
    // is passed as null.
    return documentsLocation.folderLocation(this.alias, null)
}

/**
 * Unlike folders, all three known container kinds map to the same general documents location,
 * keyed only by the document id.
 */
public fun Document.getDocumentLocation(): DocumentLocation {
    val container = getContainer()
    when (container) {
        is BookContainerInfo,
        is PersonalDocumentContainerInfo,
        is InaccessibleContainerInfo -> return Navigator.documents.documentLocation(id)

        else ->
            error("Unexpected containerInfo type: ${container::class.simpleName}")
    }
}
