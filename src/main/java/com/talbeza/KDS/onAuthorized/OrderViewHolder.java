package com.talbeza.KDS.onAuthorized;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor leaves every field null. OrdersAdapter.onCreateViewHolder fills them right after creating the
 * holder.
 */
public final class OrderViewHolder extends RecyclerView.ViewHolder {

    public TextView orderNumberText;
    public TextView orderTimeText;
    public TextView tableNumberText;
    public LinearLayout itemsContainer;
    public Button doneButton;

    public OrderViewHolder(View v) {
        super(v);
    }

}
