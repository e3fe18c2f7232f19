/*
 * Builds and sends a linkIssues call for one review. The root JSON object gets a "project" object,
 * a "reviewId" string and an "issueIds" array, plus an "externalIssueIds" array of id/prefix
 * objects only when externalIssues is non-null. Each API flag check runs before the part it
 * guards, and nothing is returned because no reply parser is passed.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.CommonIssueFlags
import circlet.client.api.ExternalIssueIdIn
import circlet.client.api.ProjectIdentifier
import circlet.code.api.CodeReviewService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class `LinkIssuesResult`(private val identifier: ProjectIdentifier?, private val proxy: CodeReviewServiceProxy, private val reviewId: String, private val externalIssues: List<ExternalIssueIdIn>?, private val issueIds: List<String>) {
    suspend fun execute(): Unit {
        // This runs before any JSON is built, so a failing flag check stops the call before any
        // request work.
        requireApiFlag(CodeReviewService.Flags.LinkIssues, proxy.apiService)
        val __jsonNodeFactory = JsonNodeFactory(false)
        val __node__ = ObjectNode(__jsonNodeFactory)
        val __builder__ = JsonBuilderContext(__node__, __jsonNodeFactory, objectMapper)
        val __project__ = __builder__.value("project")
        val __projectFactory__ = __project__.factory
        val __projectNode__ = CommonHelpers.newObjectNode(__projectFactory__, __projectFactory__)
        val __projectBuilder__ = JsonBuilderContext(__projectNode__, __projectFactory__, __project__.objectMapper)
        identifier?.let {
            serializeProjectIdentifier(it, __projectBuilder__, proxy.apiService.serializationRegistry)
        }
        // The project object is attached unconditionally, so a null identifier still sends an
        // empty "project" object.
        __project__.setter(__projectNode__)
        __builder__.putString("reviewId", reviewId)
        val __issueIdsFactory__ = __builder__.factory
        val __issueIdsNode__ = CommonHelpers.newArrayNode(__issueIdsFactory__, __issueIdsFactory__)
        // The array is attached before it is filled, and the node holds this same instance, so
        // later adds show up in the request. An empty issueIds list sends an empty array.
        __builder__.node.replace("issueIds", __issueIdsNode__)
        val __issueIdsBuilder__ = JsonArrayBuilderContext(__issueIdsNode__, __issueIdsFactory__, __builder__.objectMapper)
        issueIds.forEach {
            __issueIdsBuilder__.add(it)
        }
        // A null externalIssues skips both the ExternalIssues flag check and the field. An empty
        // list still requires the flag and sends an empty array.
        externalIssues?.let { issues ->
            requireApiFlag(CommonIssueFlags.ExternalIssues, proxy.apiService)
            val __externalFactory__ = __builder__.factory
            val __externalNode__ = CommonHelpers.newArrayNode(__externalFactory__, __externalFactory__)
            __builder__.node.replace("externalIssueIds", __externalNode__)
            val __externalBuilder__ = JsonArrayBuilderContext(__externalNode__, __builder__.factory, __builder__.objectMapper)
            issues.forEach {
                val __element__ = __externalBuilder__.element()
                val __elementFactory__ = __element__.factory
                val __elementNode__ = CommonHelpers.newObjectNode(__elementFactory__, __elementFactory__)
                val __elementBuilder__ = JsonBuilderContext(__elementNode__, __elementFactory__, __element__.objectMapper)
                __elementBuilder__.putString("id", it.id)
                __elementBuilder__.putString("prefix", it.prefix)
                // Each element object is filled first and then passed to the element slot's
                // setter.
                __element__.setter(__elementNode__)
            }
        }
        val __wrapper__ = CommonHelpers.checkNotNullAndWrap(__node__, "node", __node__)
        proxy.apiService.call("CodeReviewService", "linkIssues", __wrapper__, true)
    }
}
