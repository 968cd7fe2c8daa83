/*
 * An unchecked exception that carries only a message string.
 */
package de.oblazo.strichliste.ui

class AdapterNotInitializedException(msg: String) : RuntimeException(msg)
