/*
 * An immutable record of one field change pushed by the quote page, carrying either a text or a
 * numeric value. The numeric constructor leaves stringValue null, and the text constructor sets
 * numberValue to NaN, so readers must use the slot that matches the field name.
 */
package nl.lantabex.dft.dialog.stock;

final class StockUpdate {
    final int stockId;
    final String fieldName;
    final String stringValue;
    final double numberValue;
    final int sequenceNumber;

    StockUpdate(int stockId, String fieldName, double numberValue, int sequenceNumber) {
        this(stockId, fieldName, null, numberValue, sequenceNumber);
    }

    StockUpdate(int stockId, String fieldName, String stringValue, int sequenceNumber) {
        this(stockId, fieldName, stringValue, Double.NaN, sequenceNumber);
    }

    private StockUpdate(int stockId, String fieldName, String stringValue, double numberValue, int sequenceNumber) {
        this.stockId = stockId;
        this.fieldName = fieldName;
        this.stringValue = stringValue;
        this.numberValue = numberValue;
        this.sequenceNumber = sequenceNumber;
    }
}
