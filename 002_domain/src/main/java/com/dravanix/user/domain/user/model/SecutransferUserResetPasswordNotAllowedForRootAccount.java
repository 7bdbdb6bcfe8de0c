/*
 * Event for a password reset that is not allowed on the root account. It keeps the user's raw UUID
 * and email along with a fresh random event id.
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
public class SecutransferUserResetPasswordNotAllowedForRootAccount implements SecutransferUserEvent {
    @NonNull
    UUID eventId = UUID.randomUUID();
    @NonNull
    UniformPreciseTime when;
    @NonNull
    UUID secutransferUserId;
    @NonNull
    SecutransferUserEmail secutransferUserEmail;

    /**
     * Stamps the current time. A null secutransferUserId throws NullPointerException at getId,
     * before the constructor's own null checks run.
     */
    public static SecutransferUserResetPasswordNotAllowedForRootAccount now(SecutransferUserId secutransferUserId,
                                                                            SecutransferUserEmail secutransferUserEmail) {
        return new SecutransferUserResetPasswordNotAllowedForRootAccount(
                UniformPreciseTime.now(),
                secutransferUserId.getId(),
                secutransferUserEmail
        );
    }
}
