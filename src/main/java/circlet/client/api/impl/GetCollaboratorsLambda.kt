/*
 * Sends Projects.getCollaborators with a body made only of a "project" object holding the
 * serialized identifier, and parses the reply as a list of member profiles. The steps match
 * GetAdminsLambda, with the method name passed to apiService.call as the only difference.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CMemberProfile
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class GetCollaboratorsLambda constructor(
        private val proxy: ProjectsProxy,
        private val identifier: ProjectIdentifier?) {

    // Builds the request body and sends it as Projects.getCollaborators
    suspend operator fun invoke(p: Any?): List<CMemberProfile> {
        val _nf = CommonHelpers.newNodeFactory(p, 0)
        val _root = ObjectNode(_nf)
        val project = JsonBuilderContext(_root, _nf, objectMapper).field("project")
        val projectNode = CommonHelpers.newObjectNode(project.factory, project.factory)
        val projectContext = JsonBuilderContext(projectNode, project.factory, project.mapper)
        // When identifier is null nothing is serialized, and the empty projectNode is still
        // wrapped and sent.
        if (identifier != null) {
            serializeProjectIdentifier(identifier, projectContext, proxy.apiService.serializationRegistry)
        }
        val _wrapper = JsonRequestWrapper.buildJsonObjectWrapper(project.sink, projectNode, _root)
        // The reply is read as a record list under the type name "TD_MemberProfile".
        return proxy.apiService.call("Projects", "getCollaborators", _wrapper, true) { node, c ->
            parseRecordList<CMemberProfile>(node, c, "TD_MemberProfile")
        }
    }

}
