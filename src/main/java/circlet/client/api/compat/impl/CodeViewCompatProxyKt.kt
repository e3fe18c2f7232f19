/*
 * Builds a CodeViewCompat for an ApiService by wrapping it in CodeViewCompatProxy with
 * CodeViewServiceApiDecorators.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.CodeViewCompat
import circlet.platform.client.ApiService

fun ApiService.createCodeViewCompat(): CodeViewCompat =
    CodeViewCompatProxy(this, CodeViewServiceApiDecorators)
