/*
 * Tests the reset-password request on the SecutransferUser aggregate, building users through a
 * static helper that varies only state, account type and roles. Each test calls
 * requestResetPasswordProcess with a RootPasswordResetPolicy and checks either the failure reason
 * or the type of the returned event. Together the tests cover an unregistered user, an SSO
 * account, a root user under both policies, and an ordinary registered user.
 */
package com.dravanix.user.domain.user.model;

import static org.assertj.core.api.Assertions.assertThat;

import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.group.model.SecutransferUserGroup;
import com.dravanix.user.domain.group.model.SecutransferUserGroupId;
import com.dravanix.user.domain.group.model.SecutransferUserGroupName;
import com.dravanix.user.domain.group.model.SecutransferUserGroupRank;
import com.dravanix.user.domain.group.model.SecutransferUserGroupRole;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class SecutransferUserTest {

    /**
     * Puts all given roles into one group with rank 1 and all three flags false, using random ids
     * and empty key information; with no roles the group has an empty role list.
     */
    static SecutransferUser user(SecutransferUserState state, SecutransferUserAccountType accountType, String... roles) {
        var group = SecutransferUserGroup.from(SecutransferUserGroupId.from(UUID.randomUUID()),
                SecutransferUserGroupName.from("group").get(), SecutransferUserGroupRank.from(1),
                Arrays.stream(roles).map(role -> SecutransferUserGroupRole.from(role).get()).toList(),
                false, false, false);
        return SecutransferUser.from(SecutransferUserId.from(UUID.randomUUID()),
                SecutransferUserEmail.from("ann@example.com").get(), null, state, accountType,
                SecutransferUserPublicKeyInformation.from(null, null), List.of(group));
    }

    @Test
    void resetPasswordIsRefusedForAnUnregisteredUser() {
        // The NEW state is refused with a failure even under the ALLOWED policy.
        var result = user(SecutransferUserState.NEW, SecutransferUserAccountType.STANDARD)
                .requestResetPasswordProcess(RootPasswordResetPolicy.ALLOWED);

        assertThat(Result.getFailure(result).getReason()).isEqualTo(SecutransferUserDomainErrorCode.USER_IS_NOT_REGISTERED);
    }

    @Test
    void resetPasswordIsNotPossibleForAnSsoAccount() {
        // An SSO account is not a failure: the result succeeds and carries a not-possible event
        // instead.
        var result = user(SecutransferUserState.REGISTERED, SecutransferUserAccountType.SSO)
                .requestResetPasswordProcess(RootPasswordResetPolicy.ALLOWED);

        assertThat(result.get()).isInstanceOf(SecutransferUserResetPasswordSSONotPossible.class);
    }

    @Test
    void resetPasswordOfRootFollowsThePolicy() {
        // Root status comes only from the ROLE_ROOT role held by the user's group.
        var root = user(SecutransferUserState.REGISTERED, SecutransferUserAccountType.STANDARD, "ROLE_ROOT");

        assertThat(root.isRoot()).isTrue();
        // The same root user is asked twice: NOT_ALLOWED yields a refusal event and ALLOWED starts
        // the process.
        assertThat(root.requestResetPasswordProcess(RootPasswordResetPolicy.NOT_ALLOWED).get())
                .isInstanceOf(SecutransferUserResetPasswordNotAllowedForRootAccount.class);
        assertThat(root.requestResetPasswordProcess(RootPasswordResetPolicy.ALLOWED).get())
                .isInstanceOf(SecutransferUserResetPasswordProcessStarted.class);
    }

    @Test
    void resetPasswordStartsForARegisteredStandardUser() {
        var user = user(SecutransferUserState.REGISTERED, SecutransferUserAccountType.STANDARD, "ROLE_USER");

        // The NOT_ALLOWED policy does not hold back a user without ROLE_ROOT.
        var event = user.requestResetPasswordProcess(RootPasswordResetPolicy.NOT_ALLOWED).get();

        assertThat(event).isInstanceOf(SecutransferUserResetPasswordProcessStarted.class);
        // The event's aggregate id is the raw UUID inside the user's SecutransferUserId.
        assertThat(event.getAggregateId()).isEqualTo(user.getId().getId());
    }
}
