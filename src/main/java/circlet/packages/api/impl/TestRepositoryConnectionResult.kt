/*
 * Builds and sends the testRepositoryConnection request of the ProjectPackages service for this
 * proxy. A shared root object node receives the project, repository and connection fields in that
 * order, each with a child object node made from that field's own factory. Only null arguments get
 * past their checks. The project and repository callbacks run directly on their empty nodes, while
 * the connection field's callback and node go to JsonRequestWrapper along with the root object.
 * The reply is parsed by testRepositoryConnectionResultParser.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryConnection
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.defaultJsonConfig

internal suspend fun ProjectPackagesProxy.testRepositoryConnectionResult(projectIdentifier: ProjectIdentifier?, repositoryIdentifier: PackageRepositoryIdentifier?, connection: PackageRepositoryConnection?): Any? {
  val factory = CommonHelpers.newNodeFactory(Unit, 0)
  val parameterObject = ObjectNode(factory)
  val context = JsonBuilderContext(parameterObject, factory, defaultJsonConfig)
  val projectField = context.field("project")
  val projectFactory = projectField.factory
  val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
  JsonBuilderContext(projectNode, projectFactory, projectField.config)
  // a present value cannot be written and fails
  if (projectIdentifier != null) {
    throw NullPointerException()
  }
  projectField.callback.invoke(projectNode)
  val repositoryField = context.field("repository")
  val repositoryFactory = repositoryField.factory
  val repositoryNode = CommonHelpers.newObjectNode(repositoryFactory, repositoryFactory)
  JsonBuilderContext(repositoryNode, repositoryFactory, repositoryField.config)
  if (repositoryIdentifier != null) {
    throw NullPointerException()
  }
  repositoryField.callback.invoke(repositoryNode)
  val connectionField = context.field("connection")
  val connectionFactory = connectionField.factory
  val connectionNode = CommonHelpers.newObjectNode(connectionFactory, connectionFactory)
  JsonBuilderContext(connectionNode, connectionFactory, connectionField.config)
  if (connection != null) {
    throw NullPointerException()
  }
  // The last field's callback is not invoked here; the wrapper receives it along with the
  // connection node and the root object.
  val wrapper = JsonRequestWrapper.wrapRequest(connectionField.callback, connectionNode, parameterObject, this)
  // The call passes the proxy's service and a lambda that forwards each reply element and its call
  // context to the parser.
  return ApiService.callNotNullDefaults(service, "ProjectPackages", "testRepositoryConnection", wrapper, true, { jsonEl, callContext -> testRepositoryConnectionResultParser(jsonEl, callContext) })
}
