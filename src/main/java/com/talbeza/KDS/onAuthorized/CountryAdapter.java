/*
 * Spinner adapter that shows each Country as a flag image plus its name, using one row layout for
 * both the closed spinner and the dropdown list. The list passed in is kept as countries and read
 * by position, so it must be an ArrayList holding only Country objects.
 */
package com.talbeza.KDS.onAuthorized;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.KDS.R;

import java.util.ArrayList;
import java.util.List;

public final class CountryAdapter extends ArrayAdapter {
    public ArrayList countries;
    public Context context;

    public CountryAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
        // The cast throws ClassCastException if the caller passes any other List type.
        countries = (ArrayList) objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        // inflate the layout for the view
        // binds the view with widgets of the layout
        // sets the country details into the widget
        View view = convertView;
        // A recycled row is reused as is; only when none is given is the layout inflated, with
        // attachToRoot false because the spinner adds the row itself.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.spinner_countries, parent, false);
        }
        ImageView imageView = view.findViewById(R.id.flagImageView);
        TextView textView = view.findViewById(R.id.countryNameTextView);
        Country current = (Country) countries.get(position);
        imageView.setImageResource(current.flagResId);
        textView.setText(current.countryName);
        return view;
    }

}
