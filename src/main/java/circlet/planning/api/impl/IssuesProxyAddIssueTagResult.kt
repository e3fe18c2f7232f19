/*
 * Sends the Issues addIssueTag call. invoke builds one JSON object with "project", "issueId" and
 * "tagId" fields and passes it to callDefaults, which returns nothing.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier

class IssuesProxyAddIssueTagResult(
  private val proxy: IssuesProxy,
  private val tagId: String,
  private val project: ProjectIdentifier?,
  private val issueId: IssueIdentifier?
) : suspend () -> Unit {
  override suspend fun invoke() {
    val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory.withExactBigDecimals(false)
    val sinkbuilder = com.fasterxml.jackson.databind.node.ObjectNode(factory)
    val jsonContext = runtime.json.JsonBuilderContext(sinkbuilder, factory, runtime.json.objectMapper)
    val p1Context = jsonContext.field("project")
    run {
      // This sinkbuilder shadows the outer root and holds only the project object, which
      // p1Context.sink attaches under "project". A null project therefore leaves an empty object
      // there rather than omitting the field.
      val sinkbuilder = p1Context.nodeFactory.objectNode()
      val ctx = runtime.json.JsonBuilderContext(sinkbuilder, p1Context.nodeFactory, p1Context.mapper)
      project?.let { writeProjectIdentifier(it, ctx, proxy.service.serializationRegistry) }
      p1Context.sink(sinkbuilder)
    }
    val p2Context = jsonContext.field("issueId")
    run {
      val sinkbuilder = p2Context.nodeFactory.objectNode()
      val ctx = runtime.json.JsonBuilderContext(sinkbuilder, p2Context.nodeFactory, p2Context.mapper)
      issueId?.let { writeIssueIdentifier(it, ctx, proxy.service.serializationRegistry) }
      p2Context.sink(sinkbuilder)
    }
    jsonContext.putString("tagId", tagId)
    // Outside the run blocks, sinkbuilder is the outer root again, so this wrapper carries all
    // three fields.
    val p3Context = runtime.json.JsonObjectWrapper(sinkbuilder)
    proxy.service.callDefaults("Issues", "addIssueTag", p3Context, true)
  }
}
