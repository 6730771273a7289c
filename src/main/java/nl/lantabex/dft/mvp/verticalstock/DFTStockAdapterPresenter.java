/*
 * Lists markets in a RecyclerView after any headers and keeps each row's quote current. Markets
 * are kept by id in stocks, and positionsById maps each id to its adapter position. setStocks and
 * appendStocks fill both and then call fetchQuotes, which cancels the previous subscription and
 * subscribes this adapter as the Observer. Each StockItem then reaches updateQuote on the main
 * thread, becomes the market's badge and redraws that row. Binding finds a row's market by reverse
 * lookup of its position.
 */
package nl.lantabex.dft.mvp.verticalstock;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.lantabex.dft.R;
import nl.lantabex.dft.adapters.HeaderFooterRecyclerAdapter;
import nl.lantabex.dft.callbacks.NodeSelectCallback;
import nl.lantabex.dft.callbacks.NodeToggleCallback;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.ui.custom.DFTTextView;
import nl.lantabex.dft.ui.custom.ItemViewHolder;
import nl.lantabex.dft.utils.ColourTextFormatter;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * Stock Adapter
 */

public class DFTStockAdapterPresenter extends HeaderFooterRecyclerAdapter implements Observer {

	private final static String LOG_TAG = DFTStockAdapterPresenter.class.getSimpleName();

	private final SparseArrayCompat<Market> stocks = new SparseArrayCompat<>();
	/**
	 * Market id to adapter position, header count included, e.g. with one header the third market
	 * of setStocks sits at position 3.
	 */
	private final SparseIntArray positionsById = new SparseIntArray();

	private final int layoutRes;
	private final NodeToggleCallback favouriteListener;
	private final NodeSelectCallback stockClickListener;

	private Subscription subscription = Subscriptions.empty();

	private final StockFetcher fetcher;

	public DFTStockAdapterPresenter(RecyclerView.LayoutManager layoutManager, int layoutRes,
									NodeToggleCallback favouriteClickListener,
									NodeSelectCallback clickListener) {
		super(layoutManager);

		// Only the favourite callback is required; a null click callback is tolerated because
		// every click checks it.
		if(favouriteClickListener == null) {
			throw new IllegalArgumentException(NodeToggleCallback.class.getSimpleName() + " must not be null @ " + LOG_TAG);
		}

		this.layoutRes = layoutRes;
		this.favouriteListener = favouriteClickListener;
		this.stockClickListener = clickListener;
		fetcher = new QuoteStockFetcher();
	}

	public void clear() {
		// Sizes are read before clearing so the removed range covers the rows that existed, e.g.
		// two headers and five markets removes positions 2 to 6.
		int headerCount = getHeaderCount();
		int itemCount = stocks.size();

		stocks.clear();
		positionsById.clear();

		notifyItemRangeRemoved(Math.max(0, headerCount), itemCount);
	}

	public void appendStocks(List<Market> stocks) {
		if(stocks == null || stocks.isEmpty()) {
			return;
		}

		// New rows go after the headers and existing markets, e.g. one header and four markets
		// with three appended gives positions 5, 6 and 7.
		int offset = getHeaderCount();
		int insertPosition = offset + this.stocks.size();
		int count = stocks.size();

		for(int i = 0; i < count; i++) {
			Market stock = stocks.get(i);

			this.stocks.put(stock.getId(), stock);

			positionsById.put(stock.getId(), i + insertPosition);
		}

		notifyItemRangeInserted(insertPosition, stocks.size());

		fetchQuotes();
	}

	public void setStocks(List<Market> stocks) {
		int offset = getHeaderCount();

		// Existing rows are removed first so the inserted range starts right after the headers.
		if(this.stocks.size() > 0 || positionsById.size() > 0) {
			clear();
		}

		if(stocks != null) {
			int count = stocks.size();

			for(int i = 0; i < count; i++) {
				Market stock = stocks.get(i);

				this.stocks.put(stock.getId(), stock);

				positionsById.put(stock.getId(), i + offset);
			}

			notifyItemRangeInserted(Math.max(0, offset), stocks.size());

			fetchQuotes();
		}
	}

	@Override
	protected int getItemType(int position) {
		// Every content row shares one view type, the layout resource itself, so
		// createStockViewHolder inflates it directly.
		return layoutRes;
	}

	protected DFTStockVH createStockViewHolder(ViewGroup parent, int itemType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
		return new DFTStockVH(v);
	}

	@Override
	protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup itemsParent, int itemType) {
		return createStockViewHolder(itemsParent, itemType);
	}

	@Override
	public void onNext(Object object) {
		updateQuote((StockItem) object);
	}

	protected void bindViewHolder(final DFTStockVH holder, int position) {
		int headerCount = getHeaderCount();
		// With a non-negative header count this equals header count plus position, e.g. 2 headers
		// and position 3 give 5, which is then found by scanning positionsById values; no match
		// leaves the holder unbound.
		final int actualPos = Math.max(position, headerCount + position);

		int index = positionsById.indexOfValue(actualPos);
		if(index >= 0) {
			int id = positionsById.keyAt(index);

			final Market item = stocks.get(id);

			holder.bind(item);

			if(holder.mStockStar != null) {
				holder.mStockStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(favouriteListener != null) {
							favouriteListener.onNodeToggled(item, isChecked);
						}
					}
				});
			}

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// While the fetcher is missing or not valid, a click reports the row position
					// through onData; otherwise it selects the market.
					if(fetcher == null || !fetcher.isValid()) {
						if(stockClickListener != null) {
							stockClickListener.onData(holder.getAdapterPosition(), item, null);
						}
					} else {
						if(stockClickListener != null) {
							stockClickListener.onNodeSelected(item);
						}
					}
				}
			});
		}
	}

	@Override
	protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((DFTStockVH) holder, position);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);

		// Dropping the checkbox listener matters because bind calls setChecked before a new
		// listener is attached, which would otherwise toggle the favourite of the market this
		// holder showed before.
		if(holder instanceof DFTStockVH) {
			DFTStockVH stockVH = (DFTStockVH) holder;

			if(stockVH.mStockStar != null) {
				stockVH.mStockStar.setOnCheckedChangeListener(null);
			}
		}
	}

	@Override
	protected int getContentItemCount() {
		return stocks.size();
	}

	public void unsubscribe() {
		if(subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}

	public void fetchQuotes() {
		// Cancelling first keeps at most one quote stream feeding this adapter.
		unsubscribe();

		int count = stocks.size();
		int[] ids = new int[count];
		for(int i = 0; i < count; ++i) {
			ids[i] = stocks.valueAt(i).getId();
		}

		if(count > 0) {
			// The buffer holds eleven quotes per id, e.g. 4 ids give 44, dropping the oldest when
			// full; observeOn moves delivery to the main thread so updateQuote can notify the
			// adapter there.
			subscription = fetcher.fetchQuotes(ids)
					.onBackpressureBuffer(count * 11, null, rx.BackpressureOverflow.ON_OVERFLOW_DROP_OLDEST)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this);
		}
	}

	@Override
	public void onCompleted() {
		timber.log.Timber.d("onCompleted");
	}

	@Override
	public void onError(Throwable e) {
		timber.log.Timber.e(e, e.getMessage());
	}

	public void updateQuote(StockItem details) {
		int id = details.getId();

		Market item = stocks.get(id);
		// Quotes for ids not held, e.g. after clear, are ignored; otherwise the quote becomes the
		// badge and the row at the mapped position is redrawn.
		if(item != null && item.getId() == id) {
			item.setBadge(details);

			notifyItemChanged(positionsById.get(id));
		}
	}

	static class DFTStockVH extends ItemViewHolder {

		@BindView(R.id.row_stock_title)
		DFTTextView mStockTitle;

		@BindView(R.id.row_stock_change)
		DFTTextView mStockChange;

		@BindView(R.id.row_stock_value)
		DFTTextView mStockValue;

		@BindView(R.id.row_stock_time)
		DFTTextView mStockTime;

		@BindView(R.id.market_favourited)
		CheckBox mStockStar;

		private final TextView[] valueViews;
		private long lastUpdate;
		private int boundId;

		/**
		 * Starting at NaN makes the first quote count as a change, since NaN never equals any
		 * value, not even NaN, so a NaN value marks a change on every quote.
		 */
		private double changePercent = Double.NaN;
		private double price = Double.NaN;

		DFTStockVH(View v) {
			super(v);

			// Order matches the values array in bindValues: price then change when the value view
			// exists, change alone otherwise.
			valueViews = null != mStockValue
					? new TextView[]{ mStockValue, mStockChange }
					: new TextView[]{ mStockChange };
		}

		public void bind(Market item) {
			mStockTitle.setText(item.getName());

			if(mStockStar != null) {
				mStockStar.setChecked(item.isSelected());
			}

			StockItem details = item.getBadge();
			if(details != null) {
				bindQuote(details);
			}

			// Set after bindQuote, so when a holder is reused for a different market the
			// comparison there still sees the old id and the new values appear without animation.
			boundId = item.getId();
		}

		private void bindQuote(StockItem quote) {
			double changePercent = quote.getRelativePriceDelta();
			double price = quote.getLastPrice();
			long timestamp = quote.getLastUpdated();

			boolean sameId = quote.getId() == boundId;
			boolean animate = false;

			if(this.changePercent != changePercent) {
				this.changePercent = changePercent;
				animate = true;
			}

			if(this.price != price) {
				this.price = price;
				animate = true;
			}

			if(lastUpdate != timestamp) {
				lastUpdate = timestamp;
				animate = true;
			}

			if(mStockTime != null && timestamp > 0) {
				// Shows hours and minutes, e.g. a quote at 09:05 reads "@ 09:05"; a zero timestamp
				// leaves the previous text in place.
				mStockTime.setText(String.format("@ %1$tH:%1$tM", new Date(timestamp)));
			}

			bindValues((sameId && animate));
		}

		private void bindValues(boolean animate) {
			int colour;
			// Colour code is 2 while the change is unknown (NaN), 0 for a zero or positive change
			// and 1 for a negative one.
			if(Double.isNaN(changePercent)) {
				colour = 2;
			} else if(changePercent >= 0) {
				colour = 0;
			} else {
				colour = 1;
			}

			String priceText = Double.isNaN(price) ? null : String.format(Locale.ENGLISH, "%.2f", price);
			// The change is a fraction scaled by 100, e.g. 0.0125 shows as 1.25%; prices keep two
			// decimals, e.g. 12.5 shows as 12.50.
			String changeText = Double.isNaN(changePercent) ? null : String.format(Locale.ENGLISH, "%.2f%%", changePercent * 100);

			CharSequence[] values = null != mStockValue
					? new CharSequence[]{ priceText, changeText }
					: new CharSequence[]{ changeText };

			if(animate) {
				ColourTextFormatter.animateTextChange(itemView, colour, valueViews, values);
			} else {
				ColourTextFormatter.setTextWithColor(itemView.getContext(), colour, valueViews, values);
			}
		}
	}
}
