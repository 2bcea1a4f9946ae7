/*
 * Bridges Gson's tree-based JsonSerializer and JsonDeserializer to the streaming TypeAdapter API.
 * newFactory wraps a serializer, a deserializer or an object that is both in a factory that
 * matches one type; for a matching type, create returns a TreeTypeAdapter. read parses the whole
 * value into a JsonElement before deserializing, and write builds the tree before streaming it.
 * Whichever half is missing falls back to the adapter that Gson finds after this factory, fetched
 * on first use.
 */
package unnamed;

import java.io.IOException;

public final class TreeTypeAdapter<T> extends com.google.gson.TypeAdapter<T> {
    /**
     * Passed to the serializer and deserializer so they can convert nested values with the same
     * Gson instance.
     */
    private final TreeTypeAdapter<T>.ContextImpl bindingContext = new ContextImpl();
    private final com.google.gson.JsonSerializer<T> serializer;
    private final com.google.gson.JsonDeserializer<T> deserializer;
    final com.google.gson.Gson gson;
    private final com.google.gson.reflect.TypeToken<T> typeToken;
    private final com.google.gson.TypeAdapterFactory factory;
    /**
     * Fetched lazily on first use and then reused.
     */
    private com.google.gson.TypeAdapter<T> delegate;

    public TreeTypeAdapter(com.google.gson.JsonSerializer<T> serializer, com.google.gson.JsonDeserializer<T> deserializer, com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> typeToken, com.google.gson.TypeAdapterFactory factory) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = factory;
    }

    private com.google.gson.TypeAdapter<T> delegateAdapter() {
        com.google.gson.TypeAdapter<T> d = delegate;
        // getDelegateAdapter skips past this factory, so the lookup finds the next adapter for the
        // type instead of returning this one again.
        return d != null ? d
                : (delegate = this.gson.getDelegateAdapter(factory, typeToken));
    }

    public static com.google.gson.TypeAdapterFactory newFactory(com.google.gson.reflect.TypeToken<?> exactType, Object typeAdapter) {
        // True when the token is a plain class: for String both values are the same, while for
        // List<String> the type is parameterized and differs from the raw List.
        boolean matchRawType = exactType.getType() == exactType.getRawType();
        // The null hierarchy type makes create use the exact-type branch.
        return new SingleTypeFactory(typeAdapter, exactType, matchRawType, null);
    }

    @Override
    public T read(com.google.gson.stream.JsonReader reader) throws IOException {
        if (deserializer == null) {
            return delegateAdapter().read(reader);
        }
        // The whole value is read into memory; a JSON null becomes JsonNull and returns null
        // without calling the deserializer.
        com.google.gson.JsonElement value = com.google.gson.internal.Streams.parse(reader);
        return value.isJsonNull() ? null : deserializer
                .deserialize(value, typeToken.getType(), bindingContext);
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter writer, T baseValue) throws IOException {
        if (serializer == null) {
            delegateAdapter().write(writer, baseValue);
        } else if (baseValue == null) {
            writer.nullValue();
        } else {
            com.google.gson.internal.Streams.write(
                    serializer.serialize(baseValue, typeToken.getType(), bindingContext),
                    writer);
        }
    }

    private static final class SingleTypeFactory implements com.google.gson.TypeAdapterFactory {
        private final com.google.gson.reflect.TypeToken<?> exactType;
        private final boolean matchRawType;
        private final Class<?> hierarchyType;
        private final com.google.gson.JsonSerializer<?> typeSerializer;
        private final com.google.gson.JsonDeserializer<?> typeDeserializer;

        SingleTypeFactory(Object typeAdapter, com.google.gson.reflect.TypeToken<?> exactType, boolean matchRawType, Class<?> hierarchyType) {
            // The adapter object may implement either interface or both; each missing half stays
            // null and falls back to the delegate.
            typeSerializer = (typeAdapter instanceof com.google.gson.JsonSerializer)
                    ? (com.google.gson.JsonSerializer) typeAdapter : null;
            typeDeserializer = (typeAdapter instanceof com.google.gson.JsonDeserializer)
                    ? (com.google.gson.JsonDeserializer) typeAdapter : null;
            // Throws IllegalArgumentException when the object implements neither interface.
            com.google.gson.internal.$Gson$Preconditions.checkArgument((typeSerializer != null)
                    || (typeDeserializer != null));
            this.exactType = exactType;
            this.matchRawType = matchRawType;
            this.hierarchyType = hierarchyType;
        }

        @Override
        public <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> type) {
            com.google.gson.reflect.TypeToken<?> typeRef = exactType;
            // Without an exact type, any subtype of the hierarchy type matches
            boolean matches = (typeRef != null)
                    ? (typeRef.equals(type) || (matchRawType && (exactType.getType() == type.getRawType())))
                    : hierarchyType.isAssignableFrom(type.getRawType());
            if (!matches) {
                return null;
            }
            // Passing this factory lets the new adapter's delegate lookup skip past it.
            return new TreeTypeAdapter(typeSerializer, typeDeserializer, gson, type, this);
        }
    }

    /**
     * One object serves both contexts, and each call goes straight to the enclosing adapter's
     * Gson.
     */
    private final class ContextImpl implements com.google.gson.JsonSerializationContext, com.google.gson.JsonDeserializationContext {
        @Override
        public com.google.gson.JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public com.google.gson.JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type typeOfT) {
            // The cast is unchecked; the caller's type argument must match typeOfT.
            return (R) gson.fromJson(json, typeOfT);
        }
    }
}
