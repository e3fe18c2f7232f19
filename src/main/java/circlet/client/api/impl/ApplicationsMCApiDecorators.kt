/*
 * Declares a decorator collection with no members of its own; its companion holds one shared
 * instance.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class ApplicationsMCApiDecorators : ApiDecoratorCollection() {
  companion object {
    val instance = ApplicationsMCApiDecorators()
  }

}
