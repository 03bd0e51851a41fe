package com.pelvevan.rides.gps.io

import com.pelvevan.rides.gps.utils.Tuple
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONException

class RouteReader {
    private val ndArrayUtils = LocatorNDArrayUtilsProvider.ndArrayUtils

    /**
     * Parses the input stream and returns an array with the parsed data. Closes the input.
     *
     * @throws IOException if an I/O error occurs
     * @throws JSONException if the input stream does not contain a well-formed JSON
     */
    @Throws(IOException::class, JSONException::class)
    fun read(inputStream: InputStream): Tuple<Double, ILocatorNDArray> {
        // Uses the platform default charset, while the file overload always uses UTF-8.
        return BufferedReader(InputStreamReader(inputStream), 16 * 1024).use { reader -> read(reader) }
    }

    /**
     * Parses the file.
     *
     * @throws IOException if an I/O error occurs
     * @throws JSONException if the input stream does not contain a well-formed JSON
     */
    @Throws(IOException::class, JSONException::class)
    fun read(file: File): Tuple<Double, ILocatorNDArray> {
        return InputStreamReader(FileInputStream(file), Charsets.UTF_8).buffered(16 * 1024).use { reader -> read(reader) }
    }

    @Throws(JSONException::class, IOException::class)
    private fun read(bufferedReader: BufferedReader): Tuple<Double, ILocatorNDArray> {
        val jsonString = StringBuilder()
        while (true) {
            // Lines are joined without separators. JSON treats newlines only as whitespace between
            // tokens, so parsing is unaffected.
            val line = bufferedReader.readLine() ?: break
            jsonString.append(line)
        }

        // The top level must be an array of objects with numeric "lat" and "lng"; anything else
        // throws JSONException. An empty array gives zero rows.
        val jsonArray = JSONArray(jsonString.toString())  // Assumes the input stream represents JSON array

        val locations = Array(jsonArray.length()) { DoubleArray(2) }
        for (i in 0 until jsonArray.length()) {
            locations[i][0] = jsonArray.getJSONObject(i).getDouble("lat")
            locations[i][1] = jsonArray.getJSONObject(i).getDouble("lng")
        }

        // Routes carry no timestamps, so the offset is always 0.0.
        return Tuple(0.0, ndArrayUtils.create(locations))
    }

}
