/*
 * Builds the JSON body for the Projects.editProject call from the optional arguments held by the
 * instance, sends it through the proxy's apiService and parses the reply. Each nested object
 * (project, key, icon) is filled in its own JsonBuilderContext made from its parent field's
 * factory and mapper, then handed back through that field's sink. The root keeps one fixed order:
 * project first, then the optional scalar and tag fields, and icon last, because icon's sink goes
 * to the wrapper instead of being called here.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CProject
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.api.KOption
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * A null argument means the field is left out of the body, except identifier and icon, whose
 * fields are still sent as empty objects.
 */
internal class EditProjectLambda constructor(
        private val proxy: ProjectsProxy,
        private val key: ProjectKey?,
        private val name: String?,
        private val description: String?,
        private val isPrivate: Boolean?,
        private val tags: List<String>?,
        private val identifier: ProjectIdentifier?,
        private val icon: KOption<String>?) {

    // Builds the request body and sends it as Projects.editProject
    suspend operator fun invoke(p: Any?): CProject? {
        val _nf = CommonHelpers.newNodeFactory(p, 0)
        val _root = ObjectNode(_nf)
        val context = JsonBuilderContext(_root, _nf, objectMapper)

        val project = context.field("project")
        val projectNode = CommonHelpers.newObjectNode(project.factory, project.factory)
        val projectContext = JsonBuilderContext(projectNode, project.factory, project.mapper)
        // With a null identifier nothing is serialized, so projectNode stays empty.
        if (identifier != null) {
            serializeProjectIdentifier(identifier, projectContext, proxy.apiService.serializationRegistry)
        }
        // The sink is called even when identifier is null, so "project" is always present in the
        // body, possibly as {}.
        project.sink(projectNode)

        // The key object is written only when key is non-null, using the same nested-context steps
        // as project.
        if (key != null) {
            val keyValue = context.field("key")
            val keyNode = CommonHelpers.newObjectNode(keyValue.factory, keyValue.factory)
            serializeProjectKey(key, JsonBuilderContext(keyNode, keyValue.factory, keyValue.mapper), proxy.apiService.serializationRegistry)
            keyValue.sink(keyNode)
        }
        if (name != null) context.addStringField("name", name)
        if (description != null) context.addStringField("description", description)
        // The Kotlin property isPrivate goes out under the JSON name "private".
        if (isPrivate != null) CommonHelpers.putBooleanField(isPrivate, context, "private")
        if (tags != null) {
            val tagsFactory = context.factory
            val tagsNode = CommonHelpers.newArrayNode(tagsFactory, tagsFactory)
            // The array is attached to the root before it is filled, which works because Jackson's
            // replace stores the node itself; an empty tags list still sends "tags": [].
            context.node.replace("tags", tagsNode)
            val tagsContext = JsonArrayBuilderContext(tagsNode, tagsFactory, context.mapper)
            for (value in tags) {
                tagsContext.addString(value)
            }
        }

        val iconValue = context.field("icon")
        val iconNode = CommonHelpers.newObjectNode(iconValue.factory, iconValue.factory)
        val iconContext = JsonBuilderContext(iconNode, iconValue.factory, iconValue.mapper)
        // With icon null, iconNode stays empty but still goes to the wrapper below, so "icon" is
        // sent as {}.
        if (icon != null) {
            serializeKOption(icon, iconContext, proxy.apiService.serializationRegistry)
        }
        // Stores the icon object into the root and wraps the root for sending
        val _wrapper = JsonRequestWrapper.buildJsonObjectWrapper(iconValue.sink, iconNode, _root)
        // The response goes through parse_PR_Project, and the result may be null.
        return proxy.apiService.call("Projects", "editProject", _wrapper, true) { node, c ->
            parse_PR_Project(node, c)
        }
    }

}
