package nl.lantabex.dft.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link android.support.v7.widget.RecyclerView.Adapter} implementation allowing for multiple header and footer
 * views. Subclasses should extend this class instead of
 * {@link RecyclerView.Adapter}, in order to utilize this
 * functionality.
 */
public abstract class HeaderFooterRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final int TYPE_HEADER = -1;
  public static final int TYPE_FOOTER = -2;

  private final List<View> headers = new ArrayList<>();
  private final List<View> footers = new ArrayList<>();

  private final RecyclerView.LayoutManager layoutManager;

  public HeaderFooterRecyclerAdapter(RecyclerView.LayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder vh;

    switch (viewType) {
      case TYPE_HEADER:
      case TYPE_FOOTER:
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        vh = new WrapperViewHolder(container);
        break;
      default:
        vh = createItemViewHolder(parent, viewType);
        break;
    }

    return vh;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (isHeaderPosition(position)) {
      View view = headers.get(position);
      bindWrappedView((WrapperViewHolder) holder, view);
    } else if (isFooterPosition(position)) {
      View view = footers.get(position - getContentItemCount() - headers.size());
      bindWrappedView((WrapperViewHolder) holder, view);
    } else {
      bindItemViewHolder((VH) holder, position - headers.size());
    }
  }

  // BEGIN: Header Footer RecyclerView.Adapter methods

  /**
   * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
   * an item.
   * <p>
   * This new ViewHolder should be constructed with a new View that can represent the items
   * of the given type. You can either create a new View manually or inflate it from an XML
   * layout file.
   * <p>
   * The new ViewHolder will be used to display items of the adapter using
   * {@link #bindItemViewHolder(RecyclerView.ViewHolder, int)}. Since it will be re-used to display
   * different items in the data set, it is a good idea to cache references to sub views of
   * the View to avoid unnecessary {@link View#findViewById(int)} calls.
   *
   * @param parent   The ViewGroup into which the new View will be added after it is bound to
   *                 an adapter position.
   * @param viewType The view type of the new View.
   * @return A new ViewHolder that holds a View of the given view type.
   * @see #getItemType(int)
   * @see #bindItemViewHolder(VH, int)
   */
  protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

  /**
   * Called by RecyclerView to display the data at the specified position. This method
   * should update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect
   * the item at the given position.
   * <p>
   * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
   * again if the position of the item changes in the data set unless the item itself is
   * invalidated or the new position cannot be determined. For this reason, you should only
   * use the <code>position</code> parameter while acquiring the related data item inside
   * this method and should not keep a copy of it. If you need the position of an item later
   * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which
   * will have the updated adapter position.
   *
   * @param holder   The ViewHolder which should be updated to represent the contents of the
   *                 item at the given position in the data set.
   * @param position The position of the item within the adapter's data set.
   * @see #getItemType(int)
   */
  protected abstract void bindItemViewHolder(VH holder, int position);

  /**
   * Return the view type of the item at <code>position</code> for the purposes
   * of view recycling. The values -1 and -2 are reserved for headers and footers.
   * <p>
   * Types need not be contiguous. Consider using id resources to uniquely identify item view types.
   *
   * @param position position to query
   * @return integer value identifying the type of the view needed to represent the item at
   * <code>position</code>. Type codes need not be contiguous.
   */
  protected abstract int getItemType(int position);
  // END: Header Footer RecyclerView.Adapter methods

  /**
   * Number of regular items shown between the headers and the footers.
   */
  protected abstract int getContentItemCount();

  @Override
  public final int getItemViewType(int position) {
    int type = TYPE_HEADER;

    if (!isHeaderPosition(position)) {
      if (isFooterPosition(position)) {
        type = TYPE_FOOTER;
      } else {
        type = getItemType(position - headers.size());

        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
          throw new IllegalArgumentException("Item type cannot equal reserved values -1 or -2");
        }
      }
    }

    return type;
  }

  /**
   * Adds a header view after the existing headers, unless it was already added.
   *
   * @param header   the header to be added to the list.
   */
  public void addHeader(View header) {
    if (!headers.contains(header)) {
      headers.add(header);
      notifyItemInserted(headers.size()-1);
    }
  }

  public int getHeaderCount() {
    return headers.size();
  }

  private boolean isHeaderPosition(int position) {
    return position < headers.size();
  }

  private boolean isFooterPosition(int position) {
    return position >= headers.size() + getContentItemCount();
  }

  /**
   * Moves the given view into the container of the wrapper holder.
   */
  private void bindWrappedView(WrapperViewHolder holder, View wrapped) {
    if (wrapped.getParent() != null) {
      ((ViewGroup) wrapped.getParent()).removeView(wrapped);
    }

    holder.container.removeAllViews();
    holder.container.addView(wrapped);

    // Let the wrapper span all columns of a staggered grid.
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lp.setFullSpan(true);
      holder.itemView.setLayoutParams(lp);
    }
  }

  @Override
  public final int getItemCount() {
    return (headers.size() + getContentItemCount() + footers.size());
  }

  protected static class WrapperViewHolder extends RecyclerView.ViewHolder {
    private final FrameLayout container;

    public WrapperViewHolder(View itemView) {
      super(itemView);
      container = (FrameLayout) itemView;
    }
  }
}
