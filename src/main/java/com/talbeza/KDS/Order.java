/*
 * Plain data record that Gson fills from the order JSON; each @SerializedName binds a field to its
 * JSON key, so renaming a field keeps the mapping but changing a key string breaks it.
 */
package com.talbeza.KDS;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order {
    @SerializedName("id")
    public int id;
    @SerializedName("usermail")
    public String usermail;
    @SerializedName("store")
    public String store;
    @SerializedName("username")
    public String username;
    @SerializedName("table_number")
    public int table_number;
    @SerializedName("status")
    public String status;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("real_order_id")
    public int real_order_id;
    @SerializedName("items")
    public List<OrderItem> items;
}
