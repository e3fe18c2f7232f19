/*
 * Declares a decorator collection with no members of its own; its companion initializer creates
 * one instance when the class is initialized.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class ApplicationUnfurlsApiDecorators : ApiDecoratorCollection() {
  companion object {
    init {
      val collection = ApplicationUnfurlsApiDecorators()
    }
  }

}
