/*
 * Location whose only constructor is protected and passes an empty URL.
 */
package circlet.client.api

import runtime.routing.Location

class ChecklistLocation : Location {
    protected constructor() : super("") {}
}
