/*
 * Orders Person entries by name, ignoring letter case, so LoadContactsTask can sort allItems.
 */
package com.zenbelor.speaksms;

import java.util.Comparator;

class ContactSortComparator implements Comparator 
{
	final LoadContactsTask task;

	ContactSortComparator(LoadContactsTask loadcontactstask) {
		task = loadcontactstask;
	}

	public int compare(Object o1, Object o2) {
		Person P1 = (Person)o1;
		Person P2 = (Person)o2;
		return P1.name.compareToIgnoreCase(P2.name);
	}
}
