/*
 * Holds a name and a number as public fields; a caller can also use them to carry a stored contact
 * text and id.
 */
package com.zenbelor.speaksms;

public class Person {

	public String name = null;
	public String number = null;

		public Person(String name, String number){
			System.out.println("Person::::111111111111111111");
		this.name = name;
		this.number = number;
	}
}
