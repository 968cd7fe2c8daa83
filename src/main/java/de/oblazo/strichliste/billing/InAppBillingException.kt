/*
 * Declares an unchecked exception that carries only a message.
 */
package de.oblazo.strichliste.billing

/**
 * As a RuntimeException subclass, callers need not declare or catch it.
 */
class InAppBillingException(message: String) : RuntimeException(message)
