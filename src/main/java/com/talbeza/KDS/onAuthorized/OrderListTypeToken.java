/*
 * Subclassing TypeToken keeps List<Order> at runtime, so Gson in OrderTask builds Order elements.
 */
package com.talbeza.KDS.onAuthorized;

import com.google.gson.reflect.TypeToken;
import com.talbeza.KDS.Order;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<Order>> {
}
