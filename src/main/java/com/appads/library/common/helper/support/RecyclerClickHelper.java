/*
 * Turns taps on RecyclerView rows into item callbacks. addTo registers the helper as the list's
 * attach listener, each row that attaches gets the helper as its click listener, and onClick maps
 * the tapped view back to its adapter position.
 */
package com.appads.library.common.helper.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells itemClickListener which item of a RecyclerView was tapped.
 */
public class RecyclerClickHelper implements RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener {
    public interface ItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public ItemClickListener itemClickListener;
    public RecyclerView recyclerView;

    /**
     * Set itemClickListener on the returned helper; until then taps are ignored.
     */
    public static RecyclerClickHelper addTo(RecyclerView recyclerView) {
        RecyclerClickHelper helper = new RecyclerClickHelper();
        helper.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(helper);
        return helper;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // addTo must run before the rows attach, because only attach events install the click
        // listener.
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The position can be RecyclerView.NO_POSITION (-1) while a row is being removed, and
            // it reaches the listener unchanged.
            itemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
        }
    }
}
