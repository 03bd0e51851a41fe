/*
 * Backend-neutral toolkit for ILocatorNDArray. The abstract members create arrays and run the
 * heavier operations for a concrete backend of type T. The default methods are built only from
 * element get and set, rows, columns, length, dup and the abstract create, zeros and vstack, so a
 * backend gets them by implementing the abstract members. Defaults that build a result leave their
 * inputs untouched; clipi is the one that writes into its argument.
 */
package com.pelvevan.rides.gps.wrapper

import java.io.InputStream
import java.nio.charset.Charset

/**
 * Creates and combines ILocatorNDArrays backed by arrays of type T.
 */
interface ILocatorNDArrayUtils<T> {
    fun fromT(ndArray: T): ILocatorNDArray
    fun toT(ndArray: ILocatorNDArray): T
    /** Draws numberOfParticles values of the source column with the given weights. */
    fun choice(source: ILocatorNDArray, particlesWeights: ILocatorNDArray, numberOfParticles: Int): ILocatorNDArray
    fun invert(ndArray: ILocatorNDArray, inPlace: Boolean): ILocatorNDArray
    fun exp(ndArray: ILocatorNDArray): ILocatorNDArray
    fun pow(ndArray: ILocatorNDArray, power: Number, dup: Boolean): ILocatorNDArray
    fun argMin(arr: ILocatorNDArray, dimension: Int): ILocatorNDArray
    fun tile(tile: ILocatorNDArray, vararg repeat: Int): ILocatorNDArray
    fun vstack(vararg arrs: ILocatorNDArray): ILocatorNDArray
    fun hstack(vararg arrs: ILocatorNDArray): ILocatorNDArray
    fun readNumpy(stream: InputStream, s: String, forName: Charset): ILocatorNDArray
    fun zeros(rows: Int, columns: Int): ILocatorNDArray
    fun zeros(rows: Long, columns: Long): ILocatorNDArray
    fun ones(rows: Int, columns: Int): ILocatorNDArray
    fun ones(vararg shape: Long): ILocatorNDArray
    fun rand(min: Double, max: Double, vararg shape: Long): ILocatorNDArray
    fun randn(vararg shape: Long): ILocatorNDArray
    fun create(data: DoubleArray): ILocatorNDArray
    fun create(data: Array<DoubleArray>): ILocatorNDArray
    fun create(rows: Int, columns: Int): ILocatorNDArray
    fun clipi2(array: ILocatorNDArray, min: Double, max: Double): ILocatorNDArray
    /** Rows begin until end (exclusive). */
    fun getInterval(array: ILocatorNDArray, begin: Int, end: Int): ILocatorNDArray
    fun valueArrayOf(rows: Long, columns: Long, value: Double): ILocatorNDArray

    /**
     * Widens to Long and delegates, so a backend implements only the Long overload.
     */
    fun valueArrayOf(rows: Int, columns: Int, value: Double): ILocatorNDArray =
        valueArrayOf(rows.toLong(), columns.toLong(), value)

    /** Differences of neighbours along the rows (0) or the columns (1). */
    fun diff(array: ILocatorNDArray, dimension: Int): ILocatorNDArray {
        // Dimension 0 loses one row and any other value loses one column. Because a 1d array
        // counts as one row, its neighbour differences need dimension 1. For example, rows [1,2]
        // and [4,7] with dimension 0 give [3,5].
        val rows = if (dimension == 0) array.rows() - 1 else array.rows()
        val columns = if (dimension == 0) array.columns() else array.columns() - 1
        val result = create(rows, columns)
        for (i in 0 until rows) {
            for (j in 0 until columns) {
                result[i, j] = if (dimension == 0) array[i + 1, j] - array[i, j] else array[i, j + 1] - array[i, j]
            }
        }
        return result
    }

    /** The first index of the smallest value, -1 for an empty array. */
    fun argMin(array: DoubleArray): Int {
        // -1 means no candidate yet, so the first element is always taken; strict < then keeps the
        // earliest of equal minima, e.g. [3,1,1] gives 1.
        var minIndex = -1
        for (i in array.indices) {
            if (minIndex < 0 || array[i] < array[minIndex]) minIndex = i
        }
        return minIndex
    }

    fun row_stack(a: ILocatorNDArray, b: ILocatorNDArray): ILocatorNDArray = vstack(a, b)

    /** A column 0, 1, ... i - 1. */
    fun arange(i: Int): ILocatorNDArray = create(Array(i) { doubleArrayOf(it.toDouble()) })

    fun eye(l: Long): ILocatorNDArray {
        // zeros, then 1 on each diagonal cell; l is narrowed to Int for the loop, e.g. eye(2)
        // gives [[1,0],[0,1]].
        val result = zeros(l, l)
        for (i in 0 until l.toInt()) result[i, i] = 1.0
        return result
    }

    /** One row per index, with 1 in the indexed column of value columns. */
    fun eyeIndexed(indexVector: ILocatorNDArray, value: Int): ILocatorNDArray {
        // Indices are read by single index, so any shape is walked in row-major order, and each is
        // truncated by toInt. value is the column count, so every index must lie in 0 until value;
        // e.g. indices [2,0] with value 3 give [[0,0,1],[1,0,0]].
        val result = zeros(indexVector.length(), value)
        for (i in 0 until indexVector.length()) result[i, indexVector[i].toInt()] = 1.0
        return result
    }

    /**
     * Works on a dup, so the argument is left as is; clipi writes into the array it receives and
     * returns it.
     */
    fun clip(array: ILocatorNDArray, min: Double, max: Double): ILocatorNDArray = clipi(array.dup(), min, max)

    fun clipi(array: ILocatorNDArray, min: Double, max: Double): ILocatorNDArray {
        // coerceIn throws IllegalArgumentException when min > max; e.g. [-1, 0.5, 3] clipped to
        // 0..1 gives [0, 0.5, 1].
        for (i in 0 until array.length()) array[i] = array[i].coerceIn(min, max)
        return array
    }

    /**
     * Picks the columns (columnOrientation) or the rows of the matrix at the indices, in their
     * order; an index may repeat.
     */
    fun selectByIndex2D(matrix: ILocatorNDArray, indexArray: ILocatorNDArray, columnOrientation: Boolean): ILocatorNDArray {
        // Indices are read by single index and truncated to Int, so a row or a column vector of
        // indices both work. For example, picking rows of [[1,2],[3,4]] at [1,1,0] gives
        // [[3,4],[3,4],[1,2]].
        val n = indexArray.length()
        // One output column (or row) per index, so the result size follows indexArray, not the
        // matrix.
        val result = if (columnOrientation) create(matrix.rows(), n) else create(n, matrix.columns())
        for (k in 0 until n) {
            val index = indexArray[k].toInt()
            if (columnOrientation) {
                for (row in 0 until matrix.rows()) result[row, k] = matrix[row, index]
            } else {
                for (column in 0 until matrix.columns()) result[k, column] = matrix[index, column]
            }
        }
        return result
    }
}
