/*
 * Gson-bound record for one line of an order, nested in Order.items; the annotations tie fields to
 * JSON keys, and a key missing from the JSON leaves its field at the Java default.
 */
package com.talbeza.KDS;

import com.google.gson.annotations.SerializedName;

public class OrderItem {
    @SerializedName("id")
    public int id;
    @SerializedName("article_id")
    public int article_id;
    @SerializedName("article_name")
    public String article_name;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("total_price")
    public double total_price;
    @SerializedName("order_index")
    public int order_index;
    @SerializedName("observations")
    public String observations;
}
