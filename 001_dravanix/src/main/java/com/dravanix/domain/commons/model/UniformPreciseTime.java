/*
 * A point in time truncated to microseconds, so that it survives a round trip through storage
 * unchanged.
 */
package com.dravanix.domain.commons.model;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class UniformPreciseTime {

    @NonNull
    Instant instant;

    public static UniformPreciseTime now() {
        return new UniformPreciseTime(Instant.now().truncatedTo(ChronoUnit.MICROS));
    }
}
