package circlet.client.api.mc

/**
 * A builder whose elements are laid out as lines of text.
 */
interface LineContainer : ElementContainer
