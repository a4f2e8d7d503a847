/*
 * Stand-in for Google Analytics' HitBuilders: each builder collects a hit's fields in a map.
 */
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        protected final Map<String, String> fields = new HashMap<>();
        private int products;
        private int impressions;

        @SuppressWarnings("unchecked")
        protected T put(String key, Object value) {
            fields.put(key, String.valueOf(value));
            return (T) this;
        }

        public T addProduct(Product product) {
            products++;
            for (Map.Entry<String, String> e : product.getFields().entrySet()) {
                put("&pr" + products + e.getKey(), e.getValue());
            }
            return put("&products", products);
        }

        /**
         * Each impression gets its own list number and no "pi" product index (for example
         * "&il2id"). The public builder instead groups impressions by list name (for example
         * "&il1pi2id").
         */
        public T addImpression(Product product, String list) {
            impressions++;
            put("&il" + impressions + "nm", list);
            for (Map.Entry<String, String> e : product.getFields().entrySet()) {
                put("&il" + impressions + e.getKey(), e.getValue());
            }
            return put("&impressions", impressions);
        }

        public T setProductAction(ProductAction action) {
            for (Map.Entry<String, String> e : action.getFields().entrySet()) {
                put("&pa" + e.getKey(), e.getValue());
            }
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            put("&t", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return put("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return put("&el", label);
        }
    }
}
