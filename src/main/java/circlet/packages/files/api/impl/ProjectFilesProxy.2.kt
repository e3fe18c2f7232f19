/*
 * Turns each ProjectFiles call into a JSON request to the "ProjectFiles" service through
 * ApiService. Each method builds a fresh ObjectNode holding the project and repository plus one
 * path argument, then passes it to an ApiService call helper along with the method name. Where a
 * value comes back, a parser lambda is passed too. Three methods check an API flag with
 * requireApiFlag before building anything. The class has no fields, so calls share no state and
 * may come in any order.
 */
package circlet.packages.files.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.packages.files.FileDetails
import circlet.packages.files.ProjectFiles
import circlet.platform.api.KOption
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.obj
import runtime.json.objectMapper

internal class ProjectFilesProxy : ProjectFiles {
    override suspend fun listFiles(
        project: ProjectIdentifier?,
        repository: PackageRepositoryIdentifier?,
        parentPath: String?
    ): List<FileDetails> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        with(JsonBuilderContext(node, factory, objectMapper)) {
            // When project is null the safe call skips toJson, so the obj block writes nothing for
            // it; repository is handled the same way.
            field("project").obj { project?.toJson(this) }
            field("repository").obj { repository?.toJson(this) }
            // parentPath is optional: a null value leaves the key out of the request entirely,
            // while the path arguments of the other methods are non-null and always sent.
            if (parentPath != null) put("parentPath", parentPath)
        }
        // The response is turned into a List of FileDetails by parseFileDetailsList, which
        // receives the call's context along with the JSON.
        val wrapper = ApiService.callNotNullDefaults(
            null,
            "ProjectFiles",
            "listFiles",
            JsonObjectWrapper(node),
            true,
            { json, context -> json.parseFileDetailsList(context) }
        )

        return wrapper
    }

    override suspend fun getFileDetails(
        project: ProjectIdentifier?,
        repository: PackageRepositoryIdentifier?,
        filePath: String
    ): FileDetails {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        with(JsonBuilderContext(node, factory, objectMapper)) {
            field("project").obj { project?.toJson(this) }
            field("repository").obj { repository?.toJson(this) }
            put("filePath", filePath)
        }
        // Unlike listFiles, this uses callWithParserDefaults with no boolean argument and parses a
        // single FileDetails.
        return ApiService.callWithParserDefaults(
            null,
            "ProjectFiles",
            "getFileDetails",
            JsonObjectWrapper(node),
            { json, context -> json.parseFileDetails(context) }
        )
    }

    override suspend fun deleteFile(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?, filePath: String) {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        with(JsonBuilderContext(node, factory, objectMapper)) {
            field("project").obj { project?.toJson(this) }
            field("repository").obj { repository?.toJson(this) }
            put("filePath", filePath)
        }
        // callDefaults takes no parser; deleteFile returns Unit, so the call's result is returned
        // as is.
        return ApiService.callDefaults(
            null,
            "ProjectFiles",
            "deleteFile",
            JsonObjectWrapper(node),
            true,
        )
    }

    override suspend fun getDownloadUrl(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?, filePath: String): String {
        // The flag check runs before the request is built, so whatever requireApiFlag does on a
        // missing flag happens before any call goes out.
        requireApiFlag(ProjectFiles.Flags.FilePreview, null)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        with(JsonBuilderContext(node, factory, objectMapper)) {
            field("project").obj { project?.toJson(this) }
            field("repository").obj { repository?.toJson(this) }
            put("filePath", filePath)
        }
        // The parser reads the whole response as one text value, which becomes the returned URL
        // string.
        return ApiService.callWithParserDefaults(
            null,
            "ProjectFiles",
            "getDownloadUrl",
            JsonObjectWrapper(node),
            { json, _ -> json.asValue().asText2() }
        )
    }

    override suspend fun getPreviewUrl(
        project: ProjectIdentifier?,
        repository: PackageRepositoryIdentifier?,
        filePath: String,
        contentType: KOption<String>?
    ): String {
        // This checks FilePreviewUrl, a different flag from the FilePreview check in
        // getDownloadUrl.
        requireApiFlag(ProjectFiles.Flags.FilePreviewUrl, null)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        with(JsonBuilderContext(node, factory, objectMapper)) {
            field("project").obj { project?.toJson(this) }
            field("repository").obj { repository?.toJson(this) }
            put("filePath", filePath)
            // A null contentType writes nothing inside the block; a non-null KOption writes itself
            // through its own toJson.
            field("contentType").obj { contentType?.toJson(this) }
        }
        return ApiService.callWithParserDefaults(
            null,
            "ProjectFiles",
            "getPreviewUrl",
            JsonObjectWrapper(node),
            { json, _ -> json.asValue().asText2() }
        )
    }

    override suspend fun deleteFolder(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?, folderPath: String) {
        // deleteFile sends its request without any flag check, but deleting a folder requires
        // FolderDelete first.
        requireApiFlag(ProjectFiles.Flags.FolderDelete, null)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        with(JsonBuilderContext(node, factory, objectMapper)) {
            field("project").obj { project?.toJson(this) }
            field("repository").obj { repository?.toJson(this) }
            // The key here is folderPath, not filePath as in the file methods.
            put("folderPath", folderPath)
        }
        return ApiService.callDefaults(
            null,
            "ProjectFiles",
            "deleteFolder",
            JsonObjectWrapper(node),
            true,
        )
    }
}
