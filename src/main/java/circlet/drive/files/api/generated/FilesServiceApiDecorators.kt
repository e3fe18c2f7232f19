/*
 * Declares a member-less decorator collection whose companion constructs one instance when the
 * class initializes.
 */
package circlet.drive.files.api.generated

import circlet.platform.client.ApiDecoratorCollection

class FilesServiceApiDecorators: ApiDecoratorCollection() {

    companion object {
        init {
            FilesServiceApiDecorators()
        }
    }
}
