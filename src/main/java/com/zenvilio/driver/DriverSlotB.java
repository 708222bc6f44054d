/*
 * Abstract class with no members, so subclasses inherit only Object's behavior.
 */
package com.zenvilio.driver;

public abstract class DriverSlotB {

}
