package circlet.client.api

import runtime.routing.Location

/**
 * The viewer's personal pages.
 */
class PersonalLocation : Location("personal") {
    companion object
}
