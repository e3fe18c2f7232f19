/*
 * Exposes one shared blogs decorator collection as a static field for Java callers.
 */
package circlet.blogs.api.impl

import circlet.platform.client.ApiDecoratorCollection

class BlogsApiDecorators : ApiDecoratorCollection() {
    companion object {
        @JvmField
        val DEFAULT = BlogsApiDecorators()
    }
}
