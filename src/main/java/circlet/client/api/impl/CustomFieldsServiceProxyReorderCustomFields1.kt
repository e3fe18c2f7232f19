package circlet.client.api.impl

suspend fun CustomFieldsServiceProxy.reorderCustomFields() {
    // Every argument is passed as null, so the request carries null values.
    decorator.decorate(CustomFieldsServiceProxyReorderCustomFieldsResult1(this,null,null,null))
}
