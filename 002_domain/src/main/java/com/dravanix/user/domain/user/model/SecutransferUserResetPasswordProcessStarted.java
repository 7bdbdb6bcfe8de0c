/*
 * Immutable domain event recording that a password reset was started for a user. The static
 * factory is the only way to create one: the constructor is private, the time is stamped as the
 * current moment, and the user id is unwrapped to a plain UUID.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.UniformPreciseTime;

import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserResetPasswordProcessStarted implements SecutransferUserEvent {

    /**
     * Because this field is initialised here, Lombok leaves it out of the generated constructor,
     * so every instance gets its own fresh random id.
     */
    @NonNull
    private final UUID eventId = UUID.randomUUID();

    @NonNull
    private final UniformPreciseTime when;

    @NonNull
    private final UUID secutransferUserId;

    @NonNull
    private final SecutransferUserEmail secutransferUserEmail;


    public static SecutransferUserResetPasswordProcessStarted now(SecutransferUserId secutransferUserId,
             SecutransferUserEmail secutransferUserEmail) {

        return new SecutransferUserResetPasswordProcessStarted(UniformPreciseTime.now(),
            secutransferUserId.getId(),
            secutransferUserEmail);
    }
}
