/*
 * Immutable domain event recording that a user was deleted. The static factory stamps the current
 * time and unwraps the typed id into a raw UUID, and each instance gets its own random event id.
 * The event carries a snapshot of the user's email, name, state, account type and public-key
 * information, so those values travel with the event itself.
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
public class SecutransferUserDeleted implements SecutransferUserEvent {
    @NonNull
    UUID eventId = UUID.randomUUID();
    @NonNull
    UniformPreciseTime when;
    @NonNull
    UUID secutransferUserId;
    @NonNull
    SecutransferUserEmail secutransferUserEmail;
    @NonNull
    SecutransferUserFullName secutransferUserFullName;
    @NonNull
    SecutransferUserState secutransferUserState;
    @NonNull
    SecutransferUserAccountType secutransferUserAccountType;
    @NonNull
    SecutransferUserPublicKeyInformation publicKeyInformation;


    /**
     * This factory is the only way to build the event outside this class; a null typed id fails on
     * getId(), and any other null argument is rejected by Lombok's checks.
     */
    public static SecutransferUserDeleted now(SecutransferUserId secutransferUserId,
                                              SecutransferUserEmail secutransferUserEmail,
                                              SecutransferUserFullName secutransferUserFullName,
                                              SecutransferUserState secutransferUserState,
                                              SecutransferUserAccountType secutransferUserAccountType,
                                              SecutransferUserPublicKeyInformation publicKeyInformation) {
        // The arguments follow the field order with eventId left out.
        return new SecutransferUserDeleted(
                UniformPreciseTime.now(), secutransferUserId.getId(),
                secutransferUserEmail, secutransferUserFullName,
                secutransferUserState, secutransferUserAccountType,
                publicKeyInformation
        );
    }
}
