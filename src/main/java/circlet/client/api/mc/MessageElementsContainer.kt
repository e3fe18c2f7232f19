package circlet.client.api.mc

/**
 * [MessageElement] with nested elements.
 */
interface MessageElementsContainer
