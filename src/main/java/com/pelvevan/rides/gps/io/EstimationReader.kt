package com.pelvevan.rides.gps.io

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

class EstimationReader(
        private val delimiter: Char = ','
) {

    @Throws(IOException::class)
    fun read(file: File): Array<DoubleArray> {
        val locations = mutableListOf<DoubleArray>()

        InputStreamReader(FileInputStream(file), Charsets.UTF_8).buffered().use { it.lineSequence().forEach { line ->
            val locationAsStrings = line.split(delimiter)
            // A blank or non-numeric field throws NumberFormatException, which stops the read; use
            // still closes the reader.
            val location = locationAsStrings.map { it.toDouble() }.toDoubleArray()
            locations.add(location)
        } }

        return locations.toTypedArray()
    }

}
