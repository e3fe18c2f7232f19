/*
 * Trackable lambda that ignores its view model argument and returns every DocumentBodyType
 * constant in declaration order.
 */
package circlet.documentFilters

import circlet.client.api.DocumentBodyType
import runtime.reactive.XTrackable

private val bodyTypes: XTrackable.(DocumentFiltersVM) -> List<DocumentBodyType> = { DocumentBodyType.values().toList() }
