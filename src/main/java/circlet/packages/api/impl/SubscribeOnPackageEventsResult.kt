/*
 * Builds the parameter object for a package-event subscription on the proxy, adding a project
 * field and then a repository field. Each field gets its own child object node made from that
 * field's factory. A non-null project or repository identifier throws before that field's callback
 * runs. With both identifiers null, each callback receives an empty node, and the function then
 * throws a NullPointerException, so no channel is ever returned.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier

import com.fasterxml.jackson.databind.node.ObjectNode

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonBuilderContext
import runtime.json.defaultJsonConfig

internal suspend fun ProjectPackagesProxy.subscribeOnPackageEventsResult(lifetime: LifetimeSource?, projectIdentifier: ProjectIdentifier?, repositoryIdentifier: PackageRepositoryIdentifier?): ReceiveChannel<*> {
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
  // This is reached after both fields are written, so every path through the function ends in this
  // throw or an earlier one.
  throw NullPointerException()
}
