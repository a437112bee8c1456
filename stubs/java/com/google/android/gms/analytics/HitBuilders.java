package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Play services' hit builders. */
public class HitBuilders {
    /** Builds an event hit: category, action, label, value. */
    public static class EventBuilder {
        private final Map<String, String> hit = new LinkedHashMap<>();

        public EventBuilder() {
            // This stub keys the hit with plain words; the real builder uses Measurement Protocol
            // keys such as &t and &ec.
            hit.put("type", "event");
        }

        public EventBuilder a(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder b(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder c(String label) {
            hit.put("label", label);
            return this;
        }

        public EventBuilder a(long value) {
            hit.put("value", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }
}
