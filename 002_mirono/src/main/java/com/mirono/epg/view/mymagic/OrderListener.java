/*
 * Callback that takes a product together with the OrderStatus of OrderView's product item.
 */
package com.mirono.epg.view.mymagic;

import com.mirono.epg.corelib.model.account.Product;

public interface OrderListener {
	void order(Product product, OrderView.ProductItemView.OrderStatus status);
}
