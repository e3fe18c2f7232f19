/*
 * An exception that carries only a message and adds no extra state.
 */
package circlet.packages.api

class PackagesBadGatewayException(message: String) : Exception(message) {

}
