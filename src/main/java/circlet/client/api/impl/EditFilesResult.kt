/*
 * Serializes an editFiles request into JSON, sends it as CodeViewService.editFiles and parses the
 * reply with editFilesParser. The body holds a "project" object, four string fields and a "files"
 * array. Each array entry pairs a "path" with a "content" object tagged by its subclass name.
 * Nested objects are each built in their own builder context, then handed to their parent's field
 * or element consumer once filled.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.GitCommitFileRequest
import circlet.client.api.GitFileContent
import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun CodeViewServiceProxy.editFilesResult(repository: String?, baseCommit: String?, targetBranch: String?, commitMessage: String?, project: ProjectKey?, files: List<GitCommitFileRequest>?): Any? {
    // shared helper that yields the node factory for the request body
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val rv = ObjectNode(factory)
    val builder = JsonBuilderContext(rv, factory, objectMapper)
    val b = builder.field("project")
    val projectFactory = b.nodeFactory
    val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
    val projectContext = JsonBuilderContext(projectNode, projectFactory, b.mapper)
    if (project != null) {
        serializeProjectKey(project, projectContext, service.serializationRegistry)
    }
    b.consumer(projectNode)
    builder.putString("repository", repository)
    builder.putString("baseCommit", baseCommit)
    builder.putString("targetBranch", targetBranch)
    builder.putString("commitMessage", commitMessage)
    val filesFactory = builder.factory
    val filesNode = CommonHelpers.newArrayNode(filesFactory, filesFactory)
    // The array is attached to the body first, so elements added through b3 below end up inside
    // it.
    builder.node.replace("files", filesNode)
    val b3 = JsonArrayBuilderContext(filesNode, filesFactory, builder.mapper)
    // A null files list throws NullPointerException here, and an empty list sends an empty array.
    for (item in files!!) {
        val b2 = b3.newElement()
        val itemFactory = b2.nodeFactory
        val itemNode = CommonHelpers.newObjectNode(itemFactory, itemFactory)
        val itemContext = JsonBuilderContext(itemNode, itemFactory, b2.mapper)
        val contentValue = itemContext.field("content")
        val contentFactory = contentValue.nodeFactory
        val contentNode = CommonHelpers.newObjectNode(contentFactory, contentFactory)
        val contentContext = JsonBuilderContext(contentNode, contentFactory, contentValue.mapper)
        val content = item.content
        if (content != null) {
            // The tag is the runtime subclass name, so a GitFileContent.Text value gives a
            // className of "Text".
            val simpleName = content::class.simpleName!!
            contentContext.putString("className", simpleName)
            when (content) {
                is GitFileContent.Base64 -> {
                    val executable = content.executable
                    // A null executable flag is left out of the JSON rather than written as null.
                    if (executable != null) {
                        CommonHelpers.putBooleanField(executable, contentContext, "executable")
                    }
                    contentContext.putString("value", content.value)
                }
                is GitFileContent.Deleted -> {
                    // only the class name is written
                }
                is GitFileContent.Text -> {
                    val executable = content.executable
                    if (executable != null) {
                        CommonHelpers.putBooleanField(executable, contentContext, "executable")
                    }
                    contentContext.putString("value", content.value)
                }
            }
        }
        // When content is null, the item still gets a "content" field holding an empty object.
        contentValue.consumer(contentNode)
        itemContext.putString("path", item.path)
        b2.consumer(itemNode)
    }
    // The reply is parsed by editFilesParser into a GitCommitResult, which is returned here as
    // Any?.
    return service.callNotNull("CodeViewService", "editFiles", JsonObjectWrapper(rv), true, null, { it, context -> editFilesParser(it, context) } )
}
