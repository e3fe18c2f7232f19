package circlet.client.api.fields
