/*
 * A plain message-only exception that adds nothing to its Exception base class.
 */
package circlet.packages.api

class PackagesPermissionDeniedException(message: String) : Exception(message) {
    
}
