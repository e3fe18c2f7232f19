/*
 * Assembles the JSON parameters of a searchPackages request on the ProjectPackages service and
 * sends it. One root object node and its node factory are shared. The fields project, type, query,
 * an optional connectionId and batchInfo are added in that order, and each object-valued field
 * gets its own child node made from that field's factory. Only null project and batchInfo values
 * get past their checks. The reply is parsed by SearchPackagesResultParser.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.defaultJsonConfig

internal suspend fun ProjectPackagesProxy.searchPackagesResult(type: String, query: String, connectionId: String?, projectIdentifier: ProjectIdentifier?, batchInfo: BatchInfo?): Any? {
  val factory = CommonHelpers.newNodeFactory(Unit, 0)
  val parameterObject = ObjectNode(factory)
  val context = JsonBuilderContext(parameterObject, factory, defaultJsonConfig)
  val projectField = context.field("project")
  val projectFactory = projectField.factory
  // CommonHelpers.newObjectNode is used as it stands; the node it returns is what the project field callback receives.
  val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
  JsonBuilderContext(projectNode, projectFactory, projectField.config)
  // a present value cannot be written and fails
  if (projectIdentifier != null) {
    throw NullPointerException()
  }
  // With a null identifier the child node is still empty when the field's callback receives it.
  projectField.callback.invoke(projectNode)
  context.stringField("type", type)
  context.stringField("query", query)
  // A null connectionId leaves the key out of the parameter object.
  if (connectionId != null) { context.stringField("connectionId", connectionId) }
  val batchInfoField = context.field("batchInfo")
  val batchInfoFactory = batchInfoField.factory
  val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
  JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoField.config)
  if (batchInfo != null) {
    throw NullPointerException()
  }
  // Unlike the project callback, the batchInfo callback is not run here; JsonRequestWrapper
  // receives it together with its node, the root object and this proxy.
  val wrapper = JsonRequestWrapper.wrapRequest(batchInfoField.callback, batchInfoNode, parameterObject, this)
  return ApiService.callNotNullDefaults(null, "ProjectPackages", "searchPackages", wrapper, true, SearchPackagesResultParser())
}
