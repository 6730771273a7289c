package nl.lantabex.dft.ui.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A simple view holder for an item view, binding its views with ButterKnife.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final Context context;

    public ItemViewHolder(View view) {
        super(view);
        this.context = itemView.getContext();
        ButterKnife.bind(this, view);
    }

    public View getItemView() {
        return itemView;
    }

    public Context getContext() {
        return context;
    }
}
