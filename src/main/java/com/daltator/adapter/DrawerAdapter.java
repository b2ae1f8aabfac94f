/*
 * Shows a list of navigation entries as either a clickable row with a left icon or a plain header,
 * picking the layout from each entry's own view type. getItemViewType reads that type from the
 * entry, onCreateViewHolder inflates the matching layout and onBindViewHolder fills it from the
 * entry at the same position. A tap on an item row stores its adapter position and forwards it to
 * the listener given to the constructor. Header rows take no clicks.
 */
package com.daltator.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltator.R;
import com.daltator.interfaces.DrawerItemClickListener;
import com.daltator.model.DrawableItem;
import com.daltator.utils.AppConstant;
import com.utility.widgets.CustomTextView;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private DrawerItemClickListener itemClickListener;
    /**
     * Holds NO_POSITION until the first item row is tapped, then the position of the most recent
     * tap.
     */
    private int seletedItemPosition = RecyclerView.NO_POSITION;
    /**
     * Kept by reference, so later changes to the caller's list appear here once a notify call is
     * made.
     */
    private ArrayList<DrawableItem> drawableItems;

    public DrawerAdapter(ArrayList<DrawableItem> drawableItems, DrawerItemClickListener itemClickListener) {
        this.drawableItems = drawableItems;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getItemViewType, so every entry must report one of these two
        // constants; any other value throws here.
        if (viewType == AppConstant.VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawable_layout, parent, false);
            holder = new VHItem(view);
        } else if (viewType == AppConstant.VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_layout, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            VHItem vh = (VHItem) holder;
            // The icon goes in the first (left) slot, and the zeros leave the other three sides
            // without a drawable; the padding of 30 is in pixels.
            vh.item_text_view.setCompoundDrawablesWithIntrinsicBounds(drawableItems.get(position).getImage(), 0, 0, 0);
            vh.item_text_view.setCompoundDrawablePadding(30);
            // Item text is trimmed, while header text below is shown as stored.
            vh.item_text_view.setText(drawableItems.get(position).getText().trim());

        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            vh.item_header_text.setText(drawableItems.get(position).getText());
        }
    }

    @Override
    public int getItemCount() {
        return drawableItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return drawableItems.get(position).getViewType();
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CustomTextView item_text_view;

        public VHItem(View view) {
            super(view);
            this.item_text_view = view.findViewById(R.id.item_text_view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION while the row is being removed or the data is
            // changing, and that value is passed on unchanged.
            seletedItemPosition = getAdapterPosition();
            itemClickListener.itemClickListener(seletedItemPosition);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView item_header_text;

        public HeaderViewHolder(View view) {
            super(view);
            this.item_header_text = view.findViewById(R.id.item_header_text);
        }

    }
}
