/*
 * Routing location subclass whose only constructor is protected and takes no arguments.
 */
package circlet.client.api

import runtime.routing.Location

class DeploymentLocation protected constructor() : Location("")
