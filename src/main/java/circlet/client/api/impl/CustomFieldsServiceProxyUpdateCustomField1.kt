/*
 * Decorates and runs an updateCustomField request with every argument except the proxy null.
 */
package circlet.client.api.impl

suspend fun CustomFieldsServiceProxy.updateCustomField() {
    decorator.decorate(CustomFieldsServiceProxyUpdateCustomFieldResult1(this,null,null,null,null,null,null,null,null,null,null,null,null,null))
}
