/*
 * Base for participant view models; holds a nullable reactive tag list that subclasses supply.
 */
package circlet.projects.people

import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

abstract class ProjectParticipantVm(
    val tags: MutableProperty<List<ProjectParticipantTag>>?
) {
    private val state: PropertyImpl<ItemState> =
        PropertyImpl(ItemState.Default)
}
