package circlet.planning.attachments
