package circlet.client.api.automation
