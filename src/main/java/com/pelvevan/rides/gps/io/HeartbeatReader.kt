/*
 * Parses delimited heartbeat records into a six-column array holding the swapped coordinates, the
 * time relative to the first record, the accuracy, the speed and the error. Both public read
 * overloads wrap their source in a CSV reader, close it through use, and hand it to the private
 * read. That method gathers valid rows into parallel lists and then builds the array with the
 * provider's ndArrayUtils. Rows with fewer than two fields or with unparseable numbers are logged
 * and skipped. The returned Tuple pairs the first record's absolute timestamp with the array.
 */
package com.pelvevan.rides.gps.io

import com.opencsv.CSVReader
import com.pelvevan.rides.gps.filter.ParticleFilterParameters
import com.pelvevan.rides.gps.logging.Logger
import com.pelvevan.rides.gps.utils.Tuple
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Arrays

// Column 0 and column 1 are the coordinates (stored in swapped order)
// Column 2 is the timestamp (optional)
// Column 3 is the location accuracy (optional)
// Column 4 is the speed (optional)
// Column 5 is the error (optional)

class HeartbeatReader @JvmOverloads constructor(
        private val params: ParticleFilterParameters = ParticleFilterParameters(),
        private val delimiter: Char = ',',
        private val quote: Char = '"'
) {
    private val ndArrayUtils = LocatorNDArrayUtilsProvider.ndArrayUtils

    /**
     * Parses the input stream and returns an array with the parsed data. Closes the input.
     *
     * @throws IOException if an I/O error occurs
     */
    @Throws(IOException::class)
    fun read(inputStream: InputStream): Tuple<Double, ILocatorNDArray> {
        // Decodes with the platform default charset, while the File overload decodes as UTF-8.
        return CSVReader(BufferedReader(InputStreamReader(inputStream), 16 * 1024), delimiter, quote)
                .use { reader -> read(reader) }
    }

    /**
     * Parses the file.
     *
     * @throws IOException if an I/O error occurs
     */
    @Throws(IOException::class)
    fun read(file: File): Tuple<Double, ILocatorNDArray> {
        return CSVReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8).buffered(16 * 1024), delimiter, quote)
                .use { reader -> read(reader) }
    }

    @Throws(IOException::class)
    private fun read(reader: CSVReader): Tuple<Double, ILocatorNDArray> {
        val entries = reader.readAll()

        val latlngs = ArrayList<DoubleArray>(entries.size)
        val times = ArrayList<Double>(entries.size)
        val accuracies = ArrayList<Double>(entries.size)
        val speeds = ArrayList<Double>(entries.size)
        val errors = ArrayList<Double>(entries.size)

        // length counts accepted rows only, so skipped rows neither advance the synthetic
        // timestamps nor leave gaps between the parallel lists.
        var length = 0
        for (entry in entries) {
            if (entry.size < 2) {
                Logger.w("The line in the input is malformed: ${Arrays.toString(entry)}")
                continue
            }

            try {
                // Column 1 goes to index 0 and column 0 goes to index 1.
                val latlng = doubleArrayOf(entry[1].toDouble(), entry[0].toDouble())
                // A row without a timestamp gets length * 5.0, so the first three accepted rows
                // get 0, 5 and 10.
                val timestamp = if (entry.size < 3) length * 5.0 else entry[2].toDouble()
                val accuracy = if (entry.size < 4) params.defaultLocationAccuracy else entry[3].toDouble()
                val speed = if (entry.size < 5) params.defaultSpeed else entry[4].toDouble()
                // -1.0 marks an absent error value.
                val error = if (entry.size < 6) -1.0 else entry[5].toDouble()

                latlngs.add(latlng)
                times.add(timestamp)
                accuracies.add(accuracy)
                speeds.add(speed)
                errors.add(error)

                length++
            } catch (e: NumberFormatException) {
                Logger.w("The line in the input is malformed: ${Arrays.toString(entry)}")
                continue
            }
        }

        // When no row was accepted, times is empty and requireNotNull throws
        // IllegalArgumentException.
        val t0 = requireNotNull(times.firstOrNull()).toDouble()

        val data= Array(length) { DoubleArray(6) }
        for (i in 0 until length) {
            data[i][0] = latlngs[i][0]
            data[i][1] = latlngs[i][1]
            // Times are shifted so that the first row is at 0; for example, stamps 1000 and 1012
            // become 0 and 12. A value above Int.MAX_VALUE is only logged and is still stored.
            val tn = times[i] - t0
            if (tn > Int.MAX_VALUE) {
                Logger.w("The timestamp value is too large")
            }
            data[i][2] = tn // Must be less than Int.MAX_VALUE
            data[i][3] = accuracies[i]
            data[i][4] = speeds[i]
            data[i][5] = errors[i]
        }
        return Tuple(t0, ndArrayUtils.create(data))
    }

}
