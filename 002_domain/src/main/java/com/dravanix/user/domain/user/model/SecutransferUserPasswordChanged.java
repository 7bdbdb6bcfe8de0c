/*
 * Event recording a user's new password, with a random event id and the current time when created
 * through now.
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
public class SecutransferUserPasswordChanged implements SecutransferUserEvent {
    @NonNull
    UUID eventId = UUID.randomUUID();
    @NonNull
    UniformPreciseTime when;
    @NonNull
    UUID secutransferUserId;
    @NonNull
    SecutransferUserPassword secutransferUserPassword;

    /**
     * Stores the user's raw UUID rather than the id wrapper. when has no initializer here, so it
     * is a constructor argument and now supplies the current time.
     */
    public static SecutransferUserPasswordChanged now(SecutransferUserId secutransferUserId,
                                                      SecutransferUserPassword secutransferUserPassword) {
        return new SecutransferUserPasswordChanged(
                UniformPreciseTime.now(),
                secutransferUserId.getId(),
                secutransferUserPassword
        );
    }
}
