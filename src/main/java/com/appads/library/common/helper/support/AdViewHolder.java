/*
 * Caches the icon and name views of one recycled list row, so an adapter can fill them on every
 * bind without looking them up again.
 */
package com.appads.library.common.helper.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsarex.fastvideo.downloadallfbvideo.R;

/**
 * One promo app in a list: its icon and its name.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;

    public AdViewHolder(View itemView) {
        super(itemView);
        // Both ids must exist in the row layout, or the field stays null.
        iconView = itemView.findViewById(R.id.ad_icon);
        nameView = itemView.findViewById(R.id.ad_name);
    }
}
