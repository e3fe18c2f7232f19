/*
 * Declares an empty class that carries only the HTTP API side-extension annotation.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiSideExtension

@HttpApiSideExtension
class CustomFieldsHttpApiExtension
