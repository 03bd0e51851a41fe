/*
 * Writes rows of doubles to a text file, one line per row, with fields joined by the delimiter;
 * any missing parent directories are created first.
 */
package com.pelvevan.rides.gps.io

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Locale

class EstimationWriter(
        private val delimiter: Char = ','
) {

    @Throws(IOException::class)
    fun write(file: File, data: Array<DoubleArray>) {
        if (file.parentFile != null && !file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }

        BufferedWriter(FileWriter(file), 16 * 1024).use { writer ->
            for (row in data) {
                val line = StringBuilder(row.size * 12)

                for (i in 0 until (row.size - 1)) {
                    // The value is formatted in US-locale scientific notation with nine fraction
                    // digits, so the text does not change with the system locale.
                    val number = String.format(Locale.US, "%.9e", row[i])
                    line.append(number).append(delimiter)
                }
                // The last value is written after the loop so the line ends with a newline instead
                // of a delimiter; for example, 1.5 is written as 1.500000000e+00.
                val number = String.format(Locale.US, "%.9e", row[row.size - 1])
                line.append(number).append('\n')

                writer.write(line.toString())
            }
        }
    }

}
