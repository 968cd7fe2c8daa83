/*
 * Defines an exception that carries only a message, with no cause or extra fields.
 */
package de.oblazo.strichliste.viewmodel

class FirestoreListNotFoundException(msg:String) : Exception(msg) {

}
