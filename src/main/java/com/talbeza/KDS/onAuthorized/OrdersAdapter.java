/*
 * Turns the shared order list into RecyclerView cards. onCreateViewHolder inflates a card and
 * caches its child views in an OrderViewHolder, and onBindViewHolder fills the card for one
 * position. Binding numbers repeated order ids, shortens the creation time, adds one inflated line
 * per item and rewrites ※-marked observations as bullet lines. Each bind attaches a
 * DoneClickListener carrying this adapter and the bound order.
 */
package com.talbeza.KDS.onAuthorized;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeza.KDS.Order;
import com.talbeza.KDS.OrderItem;
import com.talbeza.KDS.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class OrdersAdapter extends RecyclerView.Adapter {

    public HomeHolder callback;
    public Context context;
    public ArrayList<Order> orders;

    /**
     * The list is stored as given, not copied, so the adapter counts and binds whatever the owner
     * later adds or removes.
     */
    public OrdersAdapter(ArrayList<Order> orders, HomeHolder callback) {
        this.orders = orders;
        this.callback = callback;
    }

    // Número de pedidos
    @Override
    public int getItemCount() {
        return orders.size();
    }

    // Crea la tarjeta de un pedido
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        // This context is cached here because onBindViewHolder uses it, so binding depends on a holder having been created first.
        this.context = context;
        // attachToRoot is false because RecyclerView attaches the card itself.
        final View v = LayoutInflater.from(context).inflate(R.layout.item_order_card, parent, false);
        final OrderViewHolder holder = new OrderViewHolder(v);

        // Child views are looked up once here, so each bind reuses the cached references.
        holder.orderNumberText = v.findViewById(R.id.tvOrderNumber);
        holder.tableNumberText = v.findViewById(R.id.tvTableNumber);
        holder.orderTimeText = v.findViewById(R.id.tvOrderTime);
        holder.itemsContainer = v.findViewById(R.id.itemsContainer);
        holder.doneButton = v.findViewById(R.id.btnDone);

        return holder;
    }

    // Rellena la tarjeta con los datos del pedido
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final OrderViewHolder orderHolder = (OrderViewHolder) holder;
        Order order = orders.get(position);

        int total = 0;
        int idx = 0;

        // Counts the entries that share this id, scanning from the end, and idx is this entry's
        // rank in that scan. For ids [7, 5, 7], position 0 gets total 2 and idx 2, position 2 gets
        // idx 1, and position 1 gets no suffix.
        for(int i = orders.size() - 1; i >= 0; i--) {
            if(orders.get(i).real_order_id == order.real_order_id) {
                total++;
                if (i == position) {
                    idx = total;
                }

            }
        }

        final String suffix = (total > 1) ? " (" + idx + ")" : "";
        final String baseText = context.getString(R.string.order) + " " + order.real_order_id;
        final String finalText = baseText + suffix;

        SpannableString spannable = new SpannableString(finalText);
        int color = context.getColor(R.color.blue_nav);
        // The colour span covers only the suffix, from the end of the base text to the end of the
        // whole text.
        spannable.setSpan(new ForegroundColorSpan(color),
                baseText.length(), // desde el "(2)"
                finalText.length(), // hasta el final
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        orderHolder.orderNumberText.setText(spannable);

        orderHolder.tableNumberText.setText(context.getString(R.string.table) + " " + order.table_number);
        // Expects a yyyy-MM-dd HH:mm:ss layout, so characters 11 to 15 are HH:mm. Shorter text is
        // shown as it is, and a missing time as N/A, as OrderTask stores them.
        String createdAt = order.created_at == null || order.created_at.isEmpty() ? "N/A" : order.created_at;
        orderHolder.orderTimeText.setText(createdAt.length() < 16 ? createdAt : createdAt.substring(11, 16));

        // A recycled holder still holds the previous order's lines, so they are cleared before the
        // new lines are added.
        orderHolder.itemsContainer.removeAllViews();
        for (final OrderItem singleItem : order.items) {
            // Crear el layout para este artículo
            final View itemLine = LayoutInflater.from(context).inflate(R.layout.item_order_line, orderHolder.itemsContainer, false);
            final TextView tvQty = itemLine.findViewById(R.id.tvQty);
            final TextView tvArticleName = itemLine.findViewById(R.id.tvArticleName);
            final TextView tvObservations = itemLine.findViewById(R.id.tvObservations);

            tvQty.setText(singleItem.quantity + "x");
            tvArticleName.setText(singleItem.article_name);

            if(singleItem.observations != null && !singleItem.observations.isEmpty()) {
                // Only text containing ※ is formatted; other non-empty text is shown as it is.
                if (singleItem.observations.contains("※")) {

                    StringBuilder resultado = new StringBuilder();
                    // For example "※[220]2=Rice※=Sauce" splits into "※[220]2=Rice" and "※=Sauce",
                    // which render as "• 2x (220g) Rice" and "• 1x Sauce".
                    String[] segmentos = singleItem.observations.split("(?=※)"); // Divide manteniendo el delimitador
                    boolean primerItem = true;

                    for (String segmento : segmentos) {
                        segmento = segmento.trim();
                        // Text before the first ※ stays a segment of its own and is parsed the
                        // same way, so "abc※x" yields a "• 1x abc" line first.
                        if (segmento.isEmpty() || segmento.equals("※")) continue;

                        int cantidad = 0;
                        int peso = 0;
                        String descripcion = "";
                        boolean tienePeso = false;

                        // Parsear cantidad y peso
                        if (!segmento.isEmpty()) {

                            // Extraer peso si existe (ej: ※[220])
                            if (segmento.contains("[") && segmento.contains("]")) {
                                try {
                                    int inicioPeso = segmento.indexOf("[") + 1;
                                    int finPeso = segmento.indexOf("]");
                                    // The weight is read between the first [ and the first ]. Text
                                    // that is not a number, or a ] before the [, leaves it at 0.
                                    peso = Integer.parseInt(segmento.substring(inicioPeso, finPeso));
                                } catch (Exception e) {
                                    Log.e("Parser", "Error weight: " + e.getMessage());
                                    peso = 0;
                                }
                                // tienePeso is set even when parsing failed, so such a segment
                                // still shows "(0g)".
                                tienePeso = true;
                            }

                            // Extraer descripción (lo que está después de ] o después de =)
                            String contenido = segmento.replace("※", ""); // Quitar símbolo

                            if (tienePeso) {
                                // Only the text after the first ] is kept, so "[220]2=Rice"
                                // becomes "2=Rice".
                                contenido = contenido.substring(contenido.indexOf("]") + 1);
                            }

                            // Quitar signo igual si existe
                            if (contenido.startsWith("=")) {
                                contenido = contenido.substring(1);
                            }

                            // Separar cantidad y descripción
                            String[] partes = contenido.split("=", 2);

                            // split always returns at least one part, and the quantity defaults to
                            // 1 when that part is not a number, as in "Sauce".
                            if (partes.length >= 1) {
                                cantidad = 1; // Valor por defecto
                                try {
                                    cantidad = Integer.parseInt(partes[0].trim());
                                } catch (NumberFormatException e) {
                                }
                            }

                            // A part after '=' is the description. Without '=' and without a
                            // weight the whole text is the description, while with a weight a lone
                            // part counts only as the quantity.
                            if (partes.length >= 2) {
                                descripcion = partes[1].trim();
                            } else if (partes.length == 1 && !tienePeso) {
                                descripcion = partes[0].trim();
                            }
                        }

                        // A weighted segment with no description still prints, so "※[150]" gives a
                        // line with quantity 1 and weight 150g.
                        if (!descripcion.isEmpty() || tienePeso) {
                            if (!primerItem) {
                                resultado.append("\n");
                            }

                            String indicador = cantidad + "x ";
                            String detalle = (tienePeso ? "(" + peso + "g) " : "") + descripcion.trim();

                            resultado.append("• ")
                                    .append(indicador)
                                    .append(detalle);

                            primerItem = false;
                        }
                    }

                    String textoFinal = resultado.toString();

                    // If no segment produced a line, the observation view is hidden rather than
                    // left blank.
                    if (!textoFinal.isEmpty()) {
                        tvObservations.setVisibility(View.VISIBLE);
                        tvObservations.setText(textoFinal);
                    } else {
                        tvObservations.setVisibility(View.GONE);
                    }
                } else {
                    tvObservations.setVisibility(View.VISIBLE);
                    tvObservations.setText(singleItem.observations);
                }

            } else {
                tvObservations.setVisibility(View.GONE);
            }

            orderHolder.itemsContainer.addView(itemLine);
        }

        // A new listener on each bind ties the button to the order now shown, not the one the
        // holder first displayed.
        orderHolder.doneButton.setOnClickListener(new DoneClickListener(this, order));

    }

}
