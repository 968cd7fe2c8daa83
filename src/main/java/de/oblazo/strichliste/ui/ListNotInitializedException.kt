/*
 * An unchecked exception that carries only a message string.
 */
package de.oblazo.strichliste.ui

class ListNotInitializedException(msg: String) : RuntimeException(msg)
