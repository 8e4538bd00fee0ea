package com.talbeza.KDS.onAuthorized;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import o1.e1_2;

/**
 * The constructor leaves every field null. OrdersAdapter.e fills them right after creating the
 * holder.
 */
public final class OrderViewHolder extends e1_2 {

    public TextView orderNumberText;
    public TextView orderTimeText;
    public TextView tableNumberText;
    public LinearLayout itemsContainer;
    public Button doneButton;

    public OrderViewHolder(View v) {
        super(v);
    }

}
