/*
 * Parcelable unit of work holding a random UUID id, the RequestHandler class to run, a newRequest
 * flag and a Bundle of parameters. The parameters are filled through typed put methods and read
 * back through typed getters. writeToParcel and CREATOR must keep the same field order, so that a
 * request crosses a Parcel with its identity intact.
 */
package com.nd.enaea.android.hermes.frame.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.UUID;

/**
 * 请求: names the RequestHandler that runs it and carries its parameters. Two requests are equal
 * when they have the same id, so a request read back from a Parcel matches the original.
 */
public class Request implements Parcelable {

    private final String id;
    private final Class<? extends RequestHandler> handlerClass;
    private final Bundle params;
    /**
     * Starts true for every new request; it is written to and restored from the Parcel, but equals
     * ignores it.
     */
    private boolean newRequest = true;

    public Request(Class<? extends RequestHandler> handlerClass) {
        // Each public construction gets a fresh UUID, so two requests with the same handler and
        // parameters are still unequal.
        this(UUID.randomUUID().toString(), handlerClass, new Bundle());
    }

    private Request(String id, Class<? extends RequestHandler> handlerClass, Bundle params) {
        this.id = id;
        this.handlerClass = handlerClass;
        this.params = params;
    }

    public Class<? extends RequestHandler> getHandlerClass() {
        return handlerClass;
    }

    public boolean isNewRequest() {
        return newRequest;
    }

    public void setNewRequest(boolean newRequest) {
        this.newRequest = newRequest;
    }

    public void put(String key, Serializable value) {
        params.putSerializable(key, value);
    }

    public void putString(String key, String value) {
        params.putString(key, value);
    }

    public void putInt(String key, int value) {
        params.putInt(key, value);
    }

    public void putLong(String key, long value) {
        params.putLong(key, value);
    }

    public boolean containsKey(String key) {
        return params.containsKey(key);
    }

    /**
     * Bundle getters return the type's default (0, false or null) when the key is absent, so use
     * containsKey where that matters.
     */
    public int getInt(String key) {
        return params.getInt(key);
    }

    public long getLong(String key) {
        return params.getLong(key);
    }

    public String getString(String key) {
        return params.getString(key);
    }

    public boolean getBoolean(String key) {
        return params.getBoolean(key);
    }

    public char getChar(String key) {
        return params.getChar(key);
    }

    public short getShort(String key) {
        return params.getShort(key);
    }

    public float getFloat(String key) {
        return params.getFloat(key);
    }

    public double getDouble(String key) {
        return params.getDouble(key);
    }

    public Serializable getSerializable(String key) {
        return params.getSerializable(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Request && id.equals(((Request) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, handler class name, flag as 1 or 0, then the Bundle; createFromParcel
        // reads in exactly this order.
        dest.writeString(id);
        dest.writeString(handlerClass.getName());
        dest.writeInt(newRequest ? 1 : 0);
        dest.writeBundle(params);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        @SuppressWarnings("unchecked")
        public Request createFromParcel(Parcel in) {
            String id = in.readString();
            Class<? extends RequestHandler> clazz;
            try {
                // The handler is looked up by name; a class that cannot be found stops the read
                // with IllegalStateException.
                clazz = (Class<? extends RequestHandler>) Class.forName(in.readString());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            boolean newRequest = in.readInt() == 1;
            // Request's class loader is passed so that Serializable values in the Bundle can be
            // rebuilt when it is read.
            Request request = new Request(id, clazz, in.readBundle(Request.class.getClassLoader()));
            request.newRequest = newRequest;
            return request;
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
