/*
 * Runs a restoreCustomField request with typeKey, id and scope all null.
 */
package circlet.client.api.impl

suspend fun CustomFieldsServiceProxy.restoreCustomField() {
    decorator.decorate(CustomFieldsServiceProxyRestoreCustomFieldResult1(this,null,null,null))
}
