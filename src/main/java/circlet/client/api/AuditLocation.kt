/*
 * Routing location fixed to the "audit" path, with an empty companion.
 */
package circlet.client.api

import runtime.routing.Location

class AuditLocation : Location("audit") {
    companion object
}
