/*
 * An object that declares no members of its own.
 */
package circlet.client.api

object WellKnownExtensionActionArguments
