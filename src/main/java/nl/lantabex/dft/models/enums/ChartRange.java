/*
 * Lists the chart period choices. Each ties a string resource for its label to two query values: a
 * start-date value and a resolution value.
 */
package nl.lantabex.dft.models.enums;

import nl.lantabex.dft.R;

public enum ChartRange {

    /**
     * Only ONE_DAY asks for intraday resolution with start "today". Every other range uses
     * endofday data with a relative start such as "5d" or "10y".
     */
    ONE_DAY(R.string.market_detail_graph_option_1d, "today", "intraday"),
    FIVE_DAYS(R.string.market_detail_graph_option_5d, "5d", "endofday"),
    ONE_MONTH(R.string.market_detail_graph_option_1m, "1m", "endofday"),
    THREE_MONTHS(R.string.market_detail_graph_option_3m, "3m", "endofday"),
    SIX_MONTHS(R.string.market_detail_graph_option_6m, "6m", "endofday"),
    ONE_YEAR(R.string.market_detail_graph_option_1y, "1y", "endofday"),
    FIVE_YEARS(R.string.market_detail_graph_option_5y, "5y", "endofday"),
    TEN_YEARS(R.string.market_detail_graph_option_10y, "10y", "endofday");

    /**
     * Package-private and final, so code in this package can read the fields directly but nothing
     * can reassign them.
     */
    final int mStringResId;
    final String mStartDateQueryParam;
    final String mResQueryParam;

    ChartRange(int stringResId, String startDateQueryParam, String resQueryParam) {
        mStringResId = stringResId;
        mStartDateQueryParam = startDateQueryParam;
        mResQueryParam = resQueryParam;
    }

    public int getStringResId() {
        return mStringResId;
    }

    public String getStartDateQueryParam() {
        return mStartDateQueryParam;
    }

    public String getResQueryParam() {
        return mResQueryParam;
    }
}
