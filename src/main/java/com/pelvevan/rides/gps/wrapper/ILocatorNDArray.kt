package com.pelvevan.rides.gps.wrapper

/**
 * A 1d or 2d array of doubles. A 1d array counts as a single row; a single index reads and writes
 * the elements in row-major order. Methods ending in i change the array and return it.
 */
interface ILocatorNDArray {
    operator fun get(row: Int, column: Int): Double
    operator fun get(index: Int): Double
    operator fun set(row: Int, column: Int, value: Double)
    operator fun set(index: Int, value: Double)
    fun put(row: Int, column: Int, value: Double): ILocatorNDArray
    fun rows(): Int
    fun columns(): Int
    fun size(dimension: Int): Int
    fun length(): Int
    fun shape(): LongArray
    fun mul(value: Number): ILocatorNDArray
    fun mul(other: ILocatorNDArray): ILocatorNDArray
    fun mmul(other: ILocatorNDArray): ILocatorNDArray
    fun add(other: ILocatorNDArray): ILocatorNDArray
    fun addi(value: Number): ILocatorNDArray
    fun addi(other: ILocatorNDArray): ILocatorNDArray
    fun subi(other: ILocatorNDArray): ILocatorNDArray
    fun divi(value: Number): ILocatorNDArray
    fun divi(other: ILocatorNDArray): ILocatorNDArray
    fun transpose(): ILocatorNDArray
    fun dup(): ILocatorNDArray
    /** A 1d copy of the row. */
    fun getRow(row: Int): ILocatorNDArray
    fun putRow(row: Int, values: ILocatorNDArray): ILocatorNDArray
    /** A rows x 1 copy of the column. */
    fun getColumn(column: Long): ILocatorNDArray
    fun getColumns(vararg columns: Int): ILocatorNDArray
    fun subRowVector(row: ILocatorNDArray): ILocatorNDArray
    /** A 1d array of the sums over rows (0) or over columns (1). */
    fun sum(dimension: Int): ILocatorNDArray
    fun sumNumber(): Double
    fun reshape(rows: Long, columns: Long): ILocatorNDArray
    fun reshape(rows: Int, columns: Int): ILocatorNDArray
    fun toDoubleMatrix(): Array<DoubleArray>
    fun toDoubleVector(): Array<Double>
}
