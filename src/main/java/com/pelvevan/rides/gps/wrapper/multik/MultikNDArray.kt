/*
 * Adapts a Multik NDArray of doubles to ILocatorNDArray, treating a 1d array as one row and a 2d
 * array as a matrix. Element access goes through get and set with a row and a column, and
 * single-index access maps onto them in row-major order. Arithmetic, copies and reshapes build
 * fresh Multik arrays through map and matrix. The i-suffixed methods, put and putRow instead write
 * into the wrapped array and return this.
 */
package com.pelvevan.rides.gps.wrapper.multik

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import org.jetbrains.kotlinx.multik.api.mk
import org.jetbrains.kotlinx.multik.api.ndarray
import org.jetbrains.kotlinx.multik.ndarray.data.Dimension
import org.jetbrains.kotlinx.multik.ndarray.data.NDArray
import org.jetbrains.kotlinx.multik.ndarray.data.get
import org.jetbrains.kotlinx.multik.ndarray.data.set

internal fun LongArray.toIntArray(): IntArray = IntArray(size) { this[it].toInt() }

class MultikNDArray(val ndArray: NDArray<Double, out Dimension>) : ILocatorNDArray {
    /**
     * Re-read on every access; 2d arrays are indexed directly and all others as a flat vector.
     */
    private val is2d: Boolean get() = ndArray.dim.d == 2

    /**
     * For 1d, row * columns() + column flattens the pair; with a single row, get(0, 3) reads
     * element 3.
     */
    override fun get(row: Int, column: Int): Double =
        if (is2d) ndArray.asD2Array()[row, column] else ndArray.asD1Array()[row * columns() + column]

    /**
     * Splits a flat index: with 3 columns, index 7 is row 2, column 1.
     */
    override fun get(index: Int): Double = get(index / columns(), index % columns())

    override fun set(row: Int, column: Int, value: Double) {
        if (is2d) ndArray.asD2Array()[row, column] = value else ndArray.asD1Array()[row * columns() + column] = value
    }

    override fun set(index: Int, value: Double) = set(index / columns(), index % columns(), value)

    override fun put(row: Int, column: Int, value: Double): ILocatorNDArray {
        set(row, column, value)
        return this
    }

    override fun rows(): Int = if (is2d) ndArray.shape[0] else 1

    override fun columns(): Int = if (is2d) ndArray.shape[1] else ndArray.shape[0]

    /**
     * Reads the raw Multik shape, so a 1d array has only dimension 0, which holds its element
     * count.
     */
    override fun size(dimension: Int): Int = ndArray.shape[dimension]

    override fun length(): Int = ndArray.size

    /**
     * Widens the Int shape to Long, with one entry per actual dimension, so 1d gives a single
     * entry.
     */
    override fun shape(): LongArray = LongArray(ndArray.dim.d) { ndArray.shape[it].toLong() }

    override fun mul(value: Number): ILocatorNDArray = map { it * value.toDouble() }

    /**
     * Element-wise product, not a matrix product: this is copied by dup and then multiplied in
     * place.
     */
    override fun mul(other: ILocatorNDArray): ILocatorNDArray = (dup() as MultikNDArray).zipi(other) { a, b -> a * b }

    /**
     * Triple loop: result[i, j] sums get(i, k) * other[k, j] over this array's columns, so other
     * needs at least that many rows. For example, [[1,2]] times [[3],[4]] gives [[11]]; the result
     * is always 2d.
     */
    override fun mmul(other: ILocatorNDArray): ILocatorNDArray {
        val data = DoubleArray(rows() * other.columns())
        for (i in 0 until rows()) {
            for (j in 0 until other.columns()) {
                var sum = 0.0
                for (k in 0 until columns()) sum += get(i, k) * other[k, j]
                data[i * other.columns() + j] = sum
            }
        }
        return matrix(data, rows(), other.columns())
    }

    /**
     * Copies first, so the sum is a new array and this stays unchanged, unlike addi.
     */
    override fun add(other: ILocatorNDArray): ILocatorNDArray = (dup() as MultikNDArray).zipi(other) { a, b -> a + b }

    override fun addi(value: Number): ILocatorNDArray = mapi { it + value.toDouble() }

    override fun addi(other: ILocatorNDArray): ILocatorNDArray = zipi(other) { a, b -> a + b }

    override fun subi(other: ILocatorNDArray): ILocatorNDArray = zipi(other) { a, b -> a - b }

    /**
     * Divides in place; dividing a Double by 0 gives infinity or NaN instead of throwing.
     */
    override fun divi(value: Number): ILocatorNDArray = mapi { it / value.toDouble() }

    override fun divi(other: ILocatorNDArray): ILocatorNDArray = zipi(other) { a, b -> a / b }

    /**
     * Result element it reads row it % rows(), column it / rows() of this, so [[1,2,3],[4,5,6]]
     * gives [[1,4],[2,5],[3,6]]. A 1d array comes back as a columns x 1 matrix.
     */
    override fun transpose(): ILocatorNDArray =
        matrix(DoubleArray(length()) { get(it % rows(), it / rows()) }, columns(), rows())

    /**
     * Identity map, so the copy keeps its 1d or 2d shape in a freshly allocated array.
     */
    override fun dup(): ILocatorNDArray = map { it }

    /**
     * Always 1d with columns() elements.
     */
    override fun getRow(row: Int): ILocatorNDArray =
        MultikNDArray(mk.ndarray(DoubleArray(columns()) { get(row, it) }))

    override fun putRow(row: Int, values: ILocatorNDArray): ILocatorNDArray {
        // values is read by single index, so a 1d or 1 x n array fits, as long as it has at least
        // columns() elements.
        for (j in 0 until columns()) set(row, j, values[j])
        return this
    }

    override fun getColumn(column: Long): ILocatorNDArray = getColumns(column.toInt())

    /**
     * Result element it is row it / k of the (it % k)-th requested column, where k is
     * columns.size. For example, getColumns(2, 0) on [[1,2,3],[4,5,6]] gives [[3,1],[6,4]].
     */
    override fun getColumns(vararg columns: Int): ILocatorNDArray =
        matrix(DoubleArray(rows() * columns.size) { get(it / columns.size, columns[it % columns.size]) }, rows(), columns.size)

    /**
     * Subtracts row[j] from every element of column j into a new 2d array, e.g. [[5,7],[9,11]]
     * minus [1,2] gives [[4,5],[8,9]].
     */
    override fun subRowVector(row: ILocatorNDArray): ILocatorNDArray =
        matrix(DoubleArray(length()) { get(it) - row[it % columns()] }, rows(), columns())

    override fun sum(dimension: Int): ILocatorNDArray {
        // Dimension 0 gives one sum per column and any other value one sum per row; e.g.
        // [[1,2],[3,4]] gives [4,6] for 0 and [3,7] for 1.
        val sums = DoubleArray(if (dimension == 0) columns() else rows())
        for (i in 0 until rows()) {
            for (j in 0 until columns()) sums[if (dimension == 0) j else i] += get(i, j)
        }
        return MultikNDArray(mk.ndarray(sums))
    }

    /**
     * Boxes every element before summing; an empty array sums to 0.0.
     */
    override fun sumNumber(): Double = toDoubleVector().sum()

    override fun reshape(rows: Long, columns: Long): ILocatorNDArray = reshape(rows.toInt(), columns.toInt())

    /**
     * Refills in row-major order, so element order is kept and the result is always 2d.
     */
    override fun reshape(rows: Int, columns: Int): ILocatorNDArray = matrix(toDoubleVector().toDoubleArray(), rows, columns)

    override fun toDoubleMatrix(): Array<DoubleArray> = Array(rows()) { i -> DoubleArray(columns()) { get(i, it) } }

    override fun toDoubleVector(): Array<Double> = Array(length()) { get(it) }

    /**
     * Prints rows inside outer brackets, e.g. [[1.0, 2.0], [3.0, 4.0]].
     */
    override fun toString(): String = toDoubleMatrix().joinToString(prefix = "[", postfix = "]") { it.contentToString() }

    /**
     * Copies through transform and keeps 1d arrays 1d; 2d arrays keep their shape.
     */
    private fun map(transform: (Double) -> Double): ILocatorNDArray {
        val data = DoubleArray(length()) { transform(get(it)) }
        return if (is2d) matrix(data, rows(), columns()) else MultikNDArray(mk.ndarray(data))
    }

    private fun mapi(transform: (Double) -> Double): ILocatorNDArray {
        for (i in 0 until length()) set(i, transform(get(i)))
        return this
    }

    /**
     * Writes op(this, other) into this by flat index over this array's length, so other may differ
     * in shape but needs at least as many elements.
     */
    private fun zipi(other: ILocatorNDArray, op: (Double, Double) -> Double): ILocatorNDArray {
        for (i in 0 until length()) set(i, op(get(i), other[i]))
        return this
    }

    /**
     * Always builds a 2d Multik array from row-major data.
     */
    private fun matrix(data: DoubleArray, rows: Int, columns: Int): ILocatorNDArray =
        MultikNDArray(mk.ndarray(data, rows, columns))
}
