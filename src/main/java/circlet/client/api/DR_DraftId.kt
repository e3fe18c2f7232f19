/*
 * Takes a draft id string but does not keep it as a property.
 */
package circlet.client.api

class DR_DraftId(id: String)
