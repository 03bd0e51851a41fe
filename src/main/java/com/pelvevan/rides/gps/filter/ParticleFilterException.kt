/*
 * An unchecked RuntimeException subtype that carries only a message.
 */
package com.pelvevan.rides.gps.filter

class ParticleFilterException(message: String): RuntimeException(message)
