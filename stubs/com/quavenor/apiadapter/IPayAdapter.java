/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.apiadapter;

/** The core calls the adapter's own class. */
public interface IPayAdapter {
}
