package circlet.client.api.richText
