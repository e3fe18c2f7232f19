package circlet.m2.channel.drafts
