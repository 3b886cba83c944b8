package com.zenbelor.speaksms;

/**
 * What ContactLookup decided for one message: whether to read it, the sender label and the text
 * to speak.
 */
public class AnnouncementResult {
	private final boolean speak;
	final String sender;
	private final String announcement;

	public AnnouncementResult(boolean speak, String sender, String announcement) {
		this.speak = speak;
		this.sender = sender;
		this.announcement = announcement;
	}

	public boolean shouldSpeak() {
		return speak;
	}

	public String getAnnouncement() {
		return announcement;
	}
}
