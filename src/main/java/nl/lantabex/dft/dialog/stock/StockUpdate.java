package nl.lantabex.dft.dialog.stock;

final class StockUpdate {
    final int stockId;
    final String fieldName;
    final String stringValue;
    final double numberValue;
    final int sequenceNumber;

    StockUpdate(int stockId, String fieldName, double numberValue, int serNo) {
        this(stockId, fieldName, null, numberValue, serNo);
    }

    StockUpdate(int stockId, String fieldName, String stringValue, int serNo) {
        this(stockId, fieldName, stringValue, Double.NaN, serNo);
    }

    private StockUpdate(int stockId, String fieldName, String stringValue, double numberValue, int serNo) {
        this.stockId = stockId;
        this.fieldName = fieldName;
        this.stringValue = stringValue;
        this.numberValue = numberValue;
        this.sequenceNumber = serNo;
    }
}
