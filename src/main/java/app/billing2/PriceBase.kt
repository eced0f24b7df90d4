/*
 * Abstract store type that combines every SKU, price and history interface.
 */
package app.billing2

abstract class PriceBase : SkuRecordWriter, SkuRecordUpdater, SkuDetailsReader, SkuDetailsSource, JsonReader, PriceHistoryWriter, PriceCounter, PriceReader, PriceInserter, PriceUpdater {
}
