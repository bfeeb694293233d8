/*
 * Registry of decoders grouped under string keys, with an ordered key list that decides lookup
 * priority. register files a decoder under a key together with its input and output classes, and
 * appends the key to the order if it is new. Lookups walk the keys in order and collect every
 * entry whose input accepts the requested type and whose output fits the requested result.
 * setOrder puts the given keys first and keeps earlier keys after them. Every method is
 * synchronized on the registry.
 */
package unnamed;

import com.bumptech.glide.load.ResourceDecoder;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformRegistry {

    public final List<String> order;
    public final Map<String, List<TransformEntry<?, ?>>> converters;

    public TransformRegistry() {
        this.order = new ArrayList<String>();
        this.converters = new HashMap<String, List<TransformEntry<?, ?>>>();
    }

    public synchronized <T, R> void register(final String key,
                                             final ResourceDecoder<T, R> converter,
                                             final Class<T> clazz,
                                             final Class<R> resultClass) {
        getOrCreateList(key).add(
                new TransformEntry<T, R>(clazz,
                        resultClass, converter));
    }

    public synchronized <T, R> List<ResourceDecoder<T, R>> getConverters(
            final Class<T> clazz, final Class<R> resultClass) {
        final List<ResourceDecoder<T, R>> result = new ArrayList<ResourceDecoder<T, R>>();

        for (final String key : this.order) {
            final List<TransformEntry<?, ?>> entries = this
                    .converters.get(key);

            // A key can be in the order with no list when setOrder named it before anything was
            // registered under it.
            if (entries == null) {
                continue;
            }

            for (final TransformEntry<?, ?> entry : entries) {
                if (entry.matches(clazz, resultClass)) {
                    // The cast is unchecked; matches has already tested the entry's class pair.
                    result.add((ResourceDecoder<T, R>) entry.converter);
                }
            }
        }
        return result;
    }

    public final synchronized List<TransformEntry<?, ?>> getOrCreateList(final String key) {
        if (!this.order.contains(key)) {
            this.order.add(key);
        }
        List<TransformEntry<?, ?>> list = this.converters.get(key);
        if (list == null) {
            list = new ArrayList<TransformEntry<?, ?>>();
            this.converters.put(key, list);
        }
        return list;
    }

    public synchronized <T, R> List<Class<R>> getResultClasses(final Class<T> clazz, final Class<R> resultClass) {
        final List<Class<R>> result = new ArrayList<Class<R>>();

        for (final String key : this.order) {
            final List<TransformEntry<?, ?>> list = this.converters.get(key);

            if (list == null) {
                continue;
            }

            for (final TransformEntry<?, ?> registered : list) {
                // Duplicates are skipped, so each output class appears once, at its first match in
                // key order.
                if (registered.matches(clazz, resultClass) && !result.contains(registered.outputClass)) {
                    result.add((Class<R>) registered.outputClass);
                }
            }
        }
        return result;
    }

    public synchronized void setOrder(final List<String> order) {
        // Example: order [a, b, c] followed by setOrder([c, x]) gives [c, x, a, b]; x stays listed
        // with no entries until something registers under it.
        final List<String> lastOrder = new ArrayList<String>(this.order);

        this.order.clear();
        this.order.addAll(order);

        for (final String key : lastOrder) {
            if (!order.contains(key)) {
                this.order.add(key);
            }
        }
    }

    public static class TransformEntry<T, R> {
        public final Class<T> inputClass;
        public final Class<R> outputClass;

        public final ResourceDecoder<T, R> converter;

        public TransformEntry(final Class<T> inputClass,
                       final Class<R> outputClass,
                       final ResourceDecoder<T, R> converter) {
            this.inputClass = inputClass;
            this.outputClass = outputClass;
            this.converter = converter;
        }

        public boolean matches(final Class<?> inputClass, final Class<?> outputClass) {
            // An entry taking Object matches a request for String input, and an entry producing
            // String matches a request for Object output, but not the other way round.
            return this.inputClass.isAssignableFrom(inputClass) && outputClass.isAssignableFrom(this.outputClass);
        }
    }
}
