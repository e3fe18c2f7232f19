/*
 * Concrete image tag rendered as an img element, through GenericImage.
 */
package runtime.stardust

class Img : runtime.stardust.GenericImage("img")
