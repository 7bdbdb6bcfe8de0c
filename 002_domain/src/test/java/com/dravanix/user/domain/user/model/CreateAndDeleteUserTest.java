/*
 * Checks the user-creation and user-deletion commands against a mocked SecutransferUsers
 * repository by looking at what each command passes to trigger. The creation tests capture the
 * single created event and read the account type that results from each AccountCreationSource. The
 * deletion test stubs the lookup to find nothing and checks both the failure reason and that no
 * event is emitted.
 */
package com.dravanix.user.domain.user.model;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.dravanix.domain.commons.model.Result;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class CreateAndDeleteUserTest {

    /**
     * JUnit builds a fresh test instance per method by default, so each test gets its own mock and
     * verify counts start from zero.
     */
    private final SecutransferUsers secutransferUsers = mock(SecutransferUsers.class);

    /**
     * Runs a creation with only the source varying and returns the captured event; plain verify
     * means trigger must have run exactly once, and the cast fails if the event is not a
     * SecutransferUserCreated.
     */
    private SecutransferUserCreated createdEventFor(AccountCreationSource source) {
        new CreateUser(secutransferUsers).create(new CreateUser.CreateUserInput(
                SecutransferUserEmail.from("ann@example.com").get(), null, false, false, false, List.of(), source));
        var captor = ArgumentCaptor.forClass(SecutransferUserEvent.class);
        verify(secutransferUsers).trigger(captor.capture());
        return (SecutransferUserCreated) captor.getValue();
    }

    @Test
    void samlCreationGivesAnSsoAccount() {
        assertThat(createdEventFor(AccountCreationSource.SAML).getAccountType()).isEqualTo(SecutransferUserAccountType.SSO);
    }

    @Test
    void manualCreationGivesAStandardAccount() {
        assertThat(createdEventFor(AccountCreationSource.MANUAL).getAccountType()).isEqualTo(SecutransferUserAccountType.STANDARD);
    }

    @Test
    void deletingAnUnknownUserFailsWithoutTriggering() {
        // Any id lookup yields empty, so the random id below is unknown.
        when(secutransferUsers.findBy(any(SecutransferUserId.class))).thenReturn(Optional.empty());

        var result = new DeleteUser(secutransferUsers).delete(SecutransferUserId.from(UUID.randomUUID()));

        assertThat(Result.getFailure(result).getReason()).isEqualTo(SecutransferUserDomainErrorCode.USER_WAS_NOT_FOUND);
        // Confirms that the failure path emits no event at all.
        verify(secutransferUsers, never()).trigger(any());
    }
}
