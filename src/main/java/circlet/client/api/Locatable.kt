/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package circlet.client.api

interface Locatable
