/*
 * Defines a private selector that takes a location's name, which may be null, as its title.
 */
package circlet.meetings.vm

import circlet.client.api.TD_Location

private val shortPathTitleSelector: (TD_Location) -> String? = { it.name }
