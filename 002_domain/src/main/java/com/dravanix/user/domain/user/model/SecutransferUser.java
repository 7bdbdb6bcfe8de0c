/*
 * The user aggregate: identity, e-mail, name, state, account type, public key and groups. It
 * decides which event a request produces; the events are applied by SecutransferUsers.trigger.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.group.model.SecutransferUserGroup;

import io.vavr.control.Either;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUser {

    @NonNull SecutransferUserId id;
    @NonNull SecutransferUserEmail email;
    @NonNull SecutransferUserFullName fullName;
    @NonNull SecutransferUserState state;
    @NonNull SecutransferUserAccountType accountType;
    @NonNull SecutransferUserPublicKeyInformation publicKeyInformation;
    @NonNull List<SecutransferUserGroup> groups;

    /**
     * A null full name becomes an empty one.
     */
    public static SecutransferUser from(SecutransferUserId id, SecutransferUserEmail email, SecutransferUserFullName fullName,
                                        SecutransferUserState state, SecutransferUserAccountType accountType,
                                        SecutransferUserPublicKeyInformation publicKeyInformation,
                                        List<SecutransferUserGroup> groups) {
        // Only the full name gets a default; any other null argument still fails the constructor's
        // checks, and the default relies on SecutransferUserFullName.from(null, null) succeeding,
        // since get() is called on it.
        return new SecutransferUser(id, email,
                fullName == null ? SecutransferUserFullName.from(null, null).get() : fullName,
                state, accountType, publicKeyInformation, groups);
    }

    /**
     * True as soon as one group has root authority; an empty group list gives false.
     */
    public boolean isRoot() {
        return groups.stream().anyMatch(SecutransferUserGroup::hasRootAuthority);
    }

    /**
     * The checks run in a fixed order and the first match decides: not registered fails, SSO gives
     * a not-possible event, a root user under NOT_ALLOWED gives a not-allowed event, anything else
     * starts the process. Example: an unregistered SSO user gets the failure, not the SSO event. A
     * refused reset is still a success that carries an event.
     */
    public Either<SecutransferUserError, SecutransferUserEvent> requestResetPasswordProcess(RootPasswordResetPolicy rootPasswordResetPolicy) {
        if (!state.isRegistered()) {
            return Result.fail(SecutransferUserDomainError.from(SecutransferUserDomainErrorCode.USER_IS_NOT_REGISTERED));
        }
        if (accountType == SecutransferUserAccountType.SSO) {
            return Result.success(SecutransferUserResetPasswordSSONotPossible.now(id, email));
        }
        if (isRoot() && !rootPasswordResetPolicy.isRootPasswordResetAllowed()) {
            return Result.success(SecutransferUserResetPasswordNotAllowedForRootAccount.now(id, email));
        }
        return Result.success(SecutransferUserResetPasswordProcessStarted.now(id, email));
    }

    /**
     * Only builds the event; state and account type are not checked here.
     */
    public SecutransferUserPasswordChanged changePassword(SecutransferUserPassword password) {
        return SecutransferUserPasswordChanged.now(id, password);
    }
}
