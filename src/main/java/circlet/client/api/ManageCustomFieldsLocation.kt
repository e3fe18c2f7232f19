/*
 * Location subclass adding nothing but an empty companion object.
 */
package circlet.client.api

import runtime.routing.Location

class ManageCustomFieldsLocation(location: String) : Location(location) {
    companion object
}
