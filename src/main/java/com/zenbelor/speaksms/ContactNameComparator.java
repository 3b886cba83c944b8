/*
 * Orders Person entries by name, ignoring letter case. LoadWhiteListTask sorts whiteList with it.
 */
package com.zenbelor.speaksms;

import java.util.Comparator;

class ContactNameComparator implements Comparator 
{
	final LoadWhiteListTask task;

	ContactNameComparator(LoadWhiteListTask loadwhitelisttask) {
		super();
		task = loadwhitelisttask;
	}

	public int compare(Object o1, Object o2) {
		Person P1 = (Person)o1;
		Person P2 = (Person)o2;
		return P1.name.compareToIgnoreCase(P2.name);
	}
}
