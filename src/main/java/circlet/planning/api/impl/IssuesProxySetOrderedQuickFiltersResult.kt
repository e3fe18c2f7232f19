/*
 * Serializes an optional project identifier and an ordered quick filter list into JSON, then sends
 * it as the Issues setOrderedQuickFilters call once the SavedSearchExpression flag check passes.
 * Each filter becomes an object tagged by its class name, carrying a predefined filter's name or a
 * saved filter's id.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.Issues
import circlet.planning.search.QuickFilterIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

internal suspend fun IssuesProxy.setOrderedQuickFiltersResult(projectIdentifier: ProjectIdentifier?, quickFilters: List<QuickFilterIdentifier>) {
    requireApiFlag(Issues.Flags.SavedSearchExpression, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultJsonConfig)
    // A null project leaves the projectIdentifier key out entirely, unlike the other calls here
    // that send an empty project object.
    if (projectIdentifier != null) {
        val projectContext = context.field("projectIdentifier")
        val projectFactory = projectContext.factory
        val projectNode = ObjectNode(projectFactory)
        writeProjectIdentifier(projectIdentifier, JsonBuilderContext(projectNode, projectFactory, projectContext.config), service.registry)
        projectContext.setter(projectNode)
    }
    val arrayFactory = context.factory
    val filtersNode = ArrayNode(arrayFactory)
    // The array is attached before it is filled, so items added later still reach the request; an
    // empty list sends an empty array.
    context.node.replace("quickFilters", filtersNode)
    val filtersContext = JsonArrayBuilderContext(filtersNode, arrayFactory, context.mapper)
    for (f in quickFilters) {
        val itemContext = filtersContext.item()
        val itemFactory = itemContext.factory
        val itemNode = ObjectNode(itemFactory)
        val itemBuilder = JsonBuilderContext(itemNode, itemFactory, itemContext.config)
        // className is the variant's simple name, for example Predefined or Saved.
        itemBuilder.put("className", f::class.simpleName!!)
        when (f) {
            is QuickFilterIdentifier.Predefined -> {
                val filterContext = itemBuilder.field("quickFilter")
                // A null quickFilter leaves the item with only its className.
                f.quickFilter?.let { filterContext.addString(it.name) }
            }
            is QuickFilterIdentifier.Saved -> { itemBuilder.put("id", f.id) }
            else -> { }
        }
        itemContext.setter(itemNode)
    }
    val wrapper = JsonObjectWrapper(node)
    service.callDefaults("Issues", "setOrderedQuickFilters", wrapper, true)
}
