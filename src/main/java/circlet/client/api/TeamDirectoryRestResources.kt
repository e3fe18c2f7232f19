/*
 * Empty singleton object declared in the client API package.
 */
package circlet.client.api

object TeamDirectoryRestResources
