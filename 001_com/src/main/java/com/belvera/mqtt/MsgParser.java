/*
 * One lazily created instance holds a single Gson, configured once in the constructor and shared
 * by every parse and toJson call from the engine and the client. The registered factory answers
 * only for Optional types and returns null for everything else, so Gson falls back to its usual
 * adapters. The typed helpers at the end just delegate to parse and toJson.
 */
package com.belvera.mqtt;

import com.belvera.mqtt.entities.APCSensor;
import com.belvera.mqtt.entities.InternalTripMeta;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Optional;

/**
 * Turns entities into JSON payloads and back. An Optional is written as its value, and a null or
 * missing value reads as empty.
 */
public class MsgParser {
    private static MsgParser theInstance;
    private final Gson gson;

    public static MsgParser getInstance() {
        if (theInstance == null) {
            theInstance = new MsgParser();
        }
        return theInstance;
    }

    private MsgParser() {
        gson = new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                if (type.getRawType() != Optional.class) return null;
                // The Optional must be declared with a type argument, because the cast to
                // ParameterizedType fails for a raw Optional. For Optional<Integer> this fetches
                // Gson's Integer adapter.
                TypeAdapter<Object> value = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(((ParameterizedType) type.getType()).getActualTypeArguments()[0]));
                return (TypeAdapter<T>) new TypeAdapter<Optional<Object>>() {
                    @Override
                    public void write(JsonWriter out, Optional<Object> optional) throws IOException {
                        // Empty becomes null, and with serializeNulls off Gson then drops the key,
                        // so an empty callSequenceNumber is simply absent while Optional.of(3)
                        // writes 3.
                        value.write(out, optional == null ? null : optional.orElse(null));
                    }

                    @Override
                    public Optional<Object> read(JsonReader in) throws IOException {
                        // A key absent from the JSON never reaches this adapter, so the field
                        // keeps its initializer.
                        return Optional.ofNullable(value.read(in));
                    }
                };
            }
        }).create();
    }

    public <T> T parse(String payload, Class<T> type) {
        return gson.fromJson(payload, type);
    }

    public String toJson(Object entity) {
        return gson.toJson(entity);
    }

    public String fromAPCSensor(APCSensor apcSensor) {
        return toJson(apcSensor);
    }

    public InternalTripMeta parseInternalTripMeta(String payload) {
        return parse(payload, InternalTripMeta.class);
    }
}
