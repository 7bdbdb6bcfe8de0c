/*
 * Holds a secret, such as a password, that may be read only once: the read hands the value out
 * and forgets it, and a second read fails. toString never shows the value.
 */
package com.dravanix.domain.commons.model;

import java.util.Objects;

public final class SensitiveOnce<T> {

    private T value;
    private boolean read;

    private SensitiveOnce(T value) {
        this.value = value;
    }

    public static <T> SensitiveOnce<T> from(T value) {
        return new SensitiveOnce<>(Objects.requireNonNull(value, "value cannot be null"));
    }

    public synchronized T readOnce() {
        if (read) {
            throw new IllegalStateException("sensitive value was already read");
        }
        read = true;
        T result = value;
        value = null;
        return result;
    }

    @Override
    public String toString() {
        return "SensitiveOnce[***]";
    }
}
