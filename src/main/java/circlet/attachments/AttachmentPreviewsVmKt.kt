package circlet.attachments
