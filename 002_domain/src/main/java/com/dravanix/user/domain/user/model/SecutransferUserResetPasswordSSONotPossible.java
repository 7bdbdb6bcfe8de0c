/*
 * Immutable user event recording that a password reset could not go ahead under SSO. It has the
 * same shape as the reset-started event: a random event id, the current time, the raw user UUID
 * and the email.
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
public class SecutransferUserResetPasswordSSONotPossible implements SecutransferUserEvent {

    @NonNull
    private final UUID eventId = UUID.randomUUID();

    @NonNull
    private final UniformPreciseTime when;

    @NonNull
    private final UUID secutransferUserId;

    @NonNull
    private final SecutransferUserEmail secutransferUserEmail;

    /**
     * The factory is the only entry point. It passes the current time first, then the UUID taken
     * from the id wrapper, matching the constructor's order, since eventId is not a constructor
     * argument.
     */
    public static SecutransferUserResetPasswordSSONotPossible now(SecutransferUserId secutransferUserId,
             SecutransferUserEmail secutransferUserEmail) {

        return new SecutransferUserResetPasswordSSONotPossible(UniformPreciseTime.now(),
            secutransferUserId.getId(),
            secutransferUserEmail);
    }

}
