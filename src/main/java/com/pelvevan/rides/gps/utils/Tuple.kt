/*
 * Plain immutable pair; as a data class it gets equals, hashCode, copy and componentN.
 */
package com.pelvevan.rides.gps.utils

data class Tuple<A, B>(val first: A, val second: B)
