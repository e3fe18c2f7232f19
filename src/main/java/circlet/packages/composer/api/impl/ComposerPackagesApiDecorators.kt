/*
 * Declares a named, empty ApiDecoratorCollection singleton for Composer package APIs.
 */
package circlet.packages.composer.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object ComposerPackagesApiDecorators : ApiDecoratorCollection()
