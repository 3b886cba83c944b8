/*
 * Immutable holder for one row of the contacts table: row id, stored text, contact id and enabled
 * flag, set once by the constructor.
 */
package com.zenbelor.speaksms;

/**
 * One row of the "contacts" table.
 */
public class ContactRecord {
	final String id;
	final String contactText;
	final String contactId;
	final boolean enabled;

	public ContactRecord(String id, String contactText, String contactId, boolean enabled) {
		this.id = id;
		this.contactText = contactText;
		this.contactId = contactId;
		this.enabled = enabled;
	}
}
