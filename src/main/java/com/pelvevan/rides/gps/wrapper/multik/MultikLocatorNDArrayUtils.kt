/*
 * Adapts Multik's Double NDArray to the locator's ILocatorNDArray interface: fromT wraps a Multik
 * array in MultikNDArray, toT unwraps it, and every method converts at those two points. Creation
 * helpers build zero, one, constant, uniform and Gaussian arrays and read delimited text.
 * Stacking, tiling and 2x2 inversion allocate a result through create or zeros and fill it element
 * by element. invert, pow, argMin, tile and getInterval check the array's dimension count and
 * throw IllegalArgumentException outside the shapes they handle, while several methods forward to
 * the interface's default implementations.
 */
package com.pelvevan.rides.gps.wrapper.multik

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.ILocatorNDArrayUtils
import org.jetbrains.kotlinx.multik.api.d1array
import org.jetbrains.kotlinx.multik.api.d2array
import org.jetbrains.kotlinx.multik.api.math.exp
import org.jetbrains.kotlinx.multik.api.dnarray
import org.jetbrains.kotlinx.multik.api.mk
import org.jetbrains.kotlinx.multik.api.ndarray
import org.jetbrains.kotlinx.multik.api.zeros
import org.jetbrains.kotlinx.multik.ndarray.data.Dimension
import org.jetbrains.kotlinx.multik.ndarray.data.NDArray
import org.jetbrains.kotlinx.multik.ndarray.data.asDNArray
import org.jetbrains.kotlinx.multik.ndarray.data.get
import org.jetbrains.kotlinx.multik.ndarray.data.rangeTo
import org.jetbrains.kotlinx.multik.ndarray.data.set
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.concurrent.ThreadLocalRandom
import kotlin.math.pow
import kotlin.random.Random

/**
 * Stateless singleton, so callers share one instance and no call order is required.
 */
internal object MultikLocatorNDArrayUtils :
    ILocatorNDArrayUtils<NDArray<Double, out Dimension>> {
    override fun fromT(ndArray: NDArray<Double, out Dimension>): ILocatorNDArray =
        MultikNDArray(ndArray)

    /**
     * The cast throws ClassCastException for any ILocatorNDArray that is not a MultikNDArray.
     */
    override fun toT(ndArray: ILocatorNDArray): NDArray<Double, out Dimension> =
        (ndArray as MultikNDArray).ndArray

    override fun choice(
        source: ILocatorNDArray,
        particlesWeights: ILocatorNDArray,
        numberOfParticles: Int
    ): ILocatorNDArray {
        // Weights are read as a flat vector while values are taken from column 0 of source, so
        // weight index k pairs with source row k.
        val particlesWeightsArray = particlesWeights.toDoubleVector()
        // Each non-empty cumulative weight interval selects the matching source value
        var acc = 0.0
        // A zero weight gives an empty interval and is dropped without moving acc. For example,
        // weights [0.5, 0, 0.5] give [0.0, 0.5] for source row 0 and [0.5, 1.0] for source row 2.
        val chunks = particlesWeightsArray.mapIndexedNotNull { index, value ->
            val range = acc..acc + value
            if (range.start == range.endInclusive) return@mapIndexedNotNull null
            acc = range.endInclusive
            (range to source[index, 0])
        }.toMap()
        // One draw is made per weight entry.
        val result = DoubleArray(particlesWeightsArray.size)
        for (i in particlesWeightsArray.indices) {
            val randomValue = Random.nextDouble(0.0, 1.0)
            // toMap keeps insertion order, so a draw on a shared boundary such as 0.5 matches the
            // earlier interval.
            val key = chunks.keys.firstOrNull { it.contains(randomValue) }
            val subsetValue = chunks[key]
            // If the weights sum to less than 1, a draw above the sum matches no interval and that
            // slot keeps 0.0.
            subsetValue?.let {
                result[i] = it
            }
        }
        return create(result)
    }

    override fun diff(array: ILocatorNDArray, dimension: Int): ILocatorNDArray =
        super.diff(array, dimension)

    override fun invert(ndArray: ILocatorNDArray, inPlace: Boolean): ILocatorNDArray {
        if (inPlace) throw IllegalArgumentException("In-place is not implemented")
        // Only a 2x2 matrix passes, and inPlace must be false.
        if (toT(ndArray).dim.d != 2 || ndArray.rows() != 2 || ndArray.columns() != 2) {
            throw IllegalArgumentException("Implemented only for 2d 2x2 arrays")
        }
        // A zero determinant is not checked, so the division yields infinite or NaN entries rather
        // than an exception.
        val determinant =
            ndArray[0, 0] * ndArray[1, 1] - ndArray[0, 1] * ndArray[1, 0]
        // Applies the closed-form inverse: swap the diagonal, negate the off-diagonal and divide
        // everything by the determinant.
        val result = zeros(2, 2)
        result[0, 0] = ndArray[1, 1] / determinant
        result[1, 1] = ndArray[0, 0] / determinant
        result[0, 1] = -ndArray[0, 1] / determinant
        result[1, 0] = -ndArray[1, 0] / determinant
        return result
    }

    override fun exp(ndArray: ILocatorNDArray): ILocatorNDArray =
        fromT(mk.math.exp(toT(ndArray)))

    override fun pow(ndArray: ILocatorNDArray, power: Number, dup: Boolean): ILocatorNDArray {
        val array = toT(ndArray)
        when (array.dim.d) {
            1 -> {
                val arr1d = array.asD1Array()
                val size = arr1d.size
                // When dup is false, the powers are written into array.asD1Array() instead of a
                // freshly allocated zero array.
                val pwArr = if (dup) mk.d1array(size) { 0.0 } else array.asD1Array()
                for (i in 0 until size) {
                    pwArr[i] = arr1d[i].pow(power.toDouble())
                }
                return fromT(pwArr)
            }
            2 -> {
                val arr2d = array.asD2Array()
                val shape = arr2d.shape
                val rows = shape[0]
                val columns = shape[1]
                // The same choice applies here: a new rows-by-columns array or array.asD2Array().
                val pwArr = if (dup) mk.d2array(rows, columns) { 0.0 } else array.asD2Array()
                for (i in 0 until rows) {
                    for (j in 0 until columns) {
                        pwArr[i, j] = arr2d[i, j].pow(power.toDouble())
                    }
                }
                return fromT(pwArr)
            }
            else -> throw IllegalArgumentException("Implemented only for 1d and 2d arrays")
        }
    }

    override fun argMin(array: DoubleArray): Int =
        super.argMin(array)

    /**
     * Returns indices stored as doubles, and the strict less-than keeps the first index on ties.
     */
    override fun argMin(arr: ILocatorNDArray, dimension: Int): ILocatorNDArray {
        return when (toT(arr).dim.d) {
            1 -> {
                // Starting from Double.MAX_VALUE means an array whose values are all NaN or at
                // least MAX_VALUE reports index 0.
                var minValue = Double.MAX_VALUE
                var minIndex = 0
                for (i in 0 until arr.length()) {
                    if (arr[i] < minValue) {
                        minValue = arr[i]
                        minIndex = i
                    }
                }
                fromT(mk.d1array(1) { minIndex.toDouble() })
            }
            2 -> {
                // With dimension 0 the result has one entry per column, giving the row of that
                // column's minimum; otherwise it has one entry per row. For [[4,2],[5,1]],
                // dimension 0 gives [0,1] and dimension 1 gives [1,1].
                val maximums = mk.d1array(if (dimension == 0) arr.columns() else arr.rows()) { 0.0 }
                if (dimension == 0) {
                    for (column in 0 until arr.columns()) {
                        var minValue = Double.MAX_VALUE
                        var minIndex = 0
                        for (row in 0 until arr.rows()) {
                            if (arr[row, column] < minValue) {
                                minValue = arr[row, column]
                                minIndex = row
                            }
                        }
                        maximums[column] = minIndex.toDouble()
                    }
                } else {
                    for (row in 0 until arr.rows()) {
                        var minValue = Double.MAX_VALUE
                        var minIndex = 0
                        for (column in 0 until arr.columns()) {
                            if (arr[row, column] < minValue) {
                                minValue = arr[row, column]
                                minIndex = column
                            }
                        }
                        maximums[row] = minIndex.toDouble()
                    }
                }
                fromT(maximums)
            }
            else -> throw IllegalArgumentException("Implemented only for 1d and 2d array")
        }
    }

    /**
     * The output is repeat[0] times taller and repeat[1] times wider than the input, and a zero
     * repeat gives an empty result.
     */
    override fun tile(tile: ILocatorNDArray, vararg repeat: Int): ILocatorNDArray {
        val tileT = toT(tile)
        if (tileT.dim.d != 2 || repeat.size != 2)
            throw IllegalArgumentException("Implemented only for 2d arrays")
        val arr2d = tileT.asD2Array()
        val shape = arr2d.shape
        val rows = shape[0]
        val columns = shape[1]
        val newRows = rows * repeat[0]
        val newColumns = columns * repeat[1]
        val pwArr = create(newRows, newColumns)
        for (i in 0 until newRows) {
            for (j in 0 until newColumns) {
                // Modulo maps every output cell back to the source. For a 2x3 tile, output cell
                // (3,4) reads arr2d[1,1].
                pwArr[i, j] = arr2d[i % rows, j % columns]
            }
        }
        return pwArr
    }

    override fun vstack(vararg arrs: ILocatorNDArray): ILocatorNDArray {
        // A single argument is returned as the same instance rather than a new array.
        if (arrs.size == 1) return arrs[0]
        var rows = 0
        var columns = 0
        val ml2d = arrs.map {
            val d = toT(it).asD2Array()
            rows += d.shape[0]
            // The column count comes from the first array with a nonzero width, and the other
            // arrays are read with that count.
            if (columns == 0) columns = d.shape[1]
            d
        }
        val result = create(rows, columns)
        for (j in 0 until columns) {
            // The row offset restarts for each column. Stacking a 2x3 array over a 1x3 array gives
            // a 3x3 array whose row 2 holds the second array's row 0.
            var totalRows = 0
            for (i in ml2d.indices) {
                val d2 = ml2d[i]
                val d2Rows = d2.shape[0]
                for (row in 0 until d2Rows) {
                    val value = d2[row, j]
                    result[row + totalRows, j] = value
                }
                totalRows += d2Rows
            }
        }
        return result
    }

    override fun row_stack(a: ILocatorNDArray, b: ILocatorNDArray): ILocatorNDArray =
        super.row_stack(a, b)

    /**
     * Mirrors vstack across columns: widths are summed, the height comes from the first array with
     * nonzero height, and a single argument is returned unchanged.
     */
    override fun hstack(vararg arrs: ILocatorNDArray): ILocatorNDArray {
        if (arrs.size == 1) return arrs[0]
        var columns = 0
        var rows = 0
        val ml2d = arrs.map {
            val d = toT(it).asD2Array()
            columns += d.shape[1]
            if (rows == 0) rows = d.shape[0]
            d
        }
        val result = create(rows, columns)
        for (i in 0 until rows) {
            var totalColumns = 0
            for (j in ml2d.indices) {
                val d2 = ml2d[j]
                val d2Columns = d2.shape[1]
                for (column in 0 until d2Columns) {
                    val value = d2[i, column]
                    // For a 2x2 array followed by a 2x1 array, the second array's column 0 lands
                    // in result column 2.
                    result[i, column + totalColumns] = value
                }
                totalColumns += d2Columns
            }
        }
        return result
    }

    override fun readNumpy(stream: InputStream, s: String, forName: Charset): ILocatorNDArray {
        val data = mutableListOf<DoubleArray>()
        val streamReader = InputStreamReader(stream, forName)
        val bufferedReader = streamReader.buffered()
        var line: String?
        do {
            line = bufferedReader.readLine()
            line?.let { rawLine ->
                val ds = rawLine.split(s).map { value -> value.toDouble() }
                data.add(ds.toDoubleArray())
            }
        } while (line != null)
        return create(data.toTypedArray())
    }

    override fun arange(i: Int): ILocatorNDArray =
        super.arange(i)

    override fun zeros(rows: Int, columns: Int): ILocatorNDArray =
        create(rows, columns)

    /**
     * toInt keeps only the low 32 bits, so sizes beyond the Int range wrap.
     */
    override fun zeros(rows: Long, columns: Long): ILocatorNDArray =
        create(rows.toInt(), columns.toInt())

    override fun eye(l: Long): ILocatorNDArray =
        super.eye(l)

    override fun eyeIndexed(indexVector: ILocatorNDArray, value: Int): ILocatorNDArray =
        super.eyeIndexed(indexVector, value)

    override fun ones(rows: Int, columns: Int): ILocatorNDArray =
        fromT(mk.d2array(rows, columns) { 1.0 })

    override fun ones(vararg shape: Long): ILocatorNDArray =
        fromT(mk.dnarray<Double, Dimension>(shape.toIntArray()) { 1.0 })

    /**
     * Kotlin's Random.nextDouble(min, max) draws from [min, max) and throws if max is not greater
     * than min.
     */
    override fun rand(min: Double, max: Double, vararg shape: Long): ILocatorNDArray =
        fromT(mk.dnarray<Double, Dimension>(shape.toIntArray()) { Random.nextDouble(min, max) })

    /**
     * The values come from ThreadLocalRandom.nextGaussian and are standard normal.
     */
    override fun randn(vararg shape: Long): ILocatorNDArray =
        fromT(mk.dnarray<Double, Dimension>(shape.toIntArray()) { ThreadLocalRandom.current().nextGaussian() })

    override fun create(data: DoubleArray): ILocatorNDArray =
        fromT(mk.ndarray(data))

    /**
     * Each row becomes a List so that mk.ndarray builds a two-dimensional array from the nested
     * lists.
     */
    override fun create(data: Array<DoubleArray>): ILocatorNDArray =
        fromT(mk.ndarray(data.map {
            it.toList()
        }))

    override fun create(rows: Int, columns: Int): ILocatorNDArray =
        fromT(mk.zeros<Double>(rows, columns))

    override fun clip(array: ILocatorNDArray, min: Double, max: Double): ILocatorNDArray =
        super.clip(array, min, max)

    override fun clipi(array: ILocatorNDArray, min: Double, max: Double): ILocatorNDArray =
        super.clipi(array, min, max)

    /**
     * Identical to clipi.
     */
    override fun clipi2(array: ILocatorNDArray, min: Double, max: Double): ILocatorNDArray =
        clipi(array, min, max)

    override fun selectByIndex2D(
        matrix: ILocatorNDArray,
        indexArray: ILocatorNDArray,
        columnOrientation: Boolean
    ): ILocatorNDArray =
        super.selectByIndex2D(matrix, indexArray, columnOrientation)

    /**
     * Returns the items or rows at indices begin through end - 1; for example, begin 2 and end 5
     * yield indices 2, 3 and 4.
     */
    override fun getInterval(array: ILocatorNDArray, begin: Int, end: Int): ILocatorNDArray =
        when (toT(array).dim.d) {
            // multik slices include their stop, so end - 1 keeps end itself out.
            1 -> fromT(toT(array).asD1Array()[begin..end - 1..1].asDNArray())
            // Every column is kept, and only rows are sliced.
            2 -> fromT(toT(array).asD2Array()[begin..end - 1..1, 0..array.columns() - 1..1].asDNArray())
            else -> throw IllegalArgumentException("Implemented only for 1d and 2d arrays")
        }

    /**
     * Fills every cell with value, and the Long sizes are narrowed to Int as in zeros.
     */
    override fun valueArrayOf(rows: Long, columns: Long, value: Double): ILocatorNDArray =
        fromT(mk.d2array(rows.toInt(), columns.toInt()) { value })
}
