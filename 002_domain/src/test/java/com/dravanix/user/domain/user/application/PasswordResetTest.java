/*
 * Covers the two reset steps end to end: starting the process for an e-mail, which stores a reset
 * ticket in the users table, and changing the password with that ticket. The ticket and the
 * password hash are read straight from the table to check what was stored. The ticket is used up
 * by the first successful change.
 */
package com.dravanix.user.domain.user.application;

import static org.assertj.core.api.Assertions.assertThat;

import com.dravanix.DomainTest;
import com.dravanix.TestUsers;
import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.user.model.SecutransferUserValidationErrorCode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.security.crypto.password.PasswordEncoder;

@DomainTest
class PasswordResetTest {

    @Autowired
    TestUsers testUsers;
    @Autowired
    UserResetPasswordProcessService userResetPasswordProcessService;
    @Autowired
    UserResetPasswordService userResetPasswordService;
    @Autowired
    PasswordEncoder passwordEncoder;
    @Autowired
    NamedParameterJdbcTemplate jdbcTemplate;

    @Test
    void resetStoresATicketOnlyForARegisteredNonRootUser() {
        var registered = testUsers.create("reg@example.com", null, null);
        testUsers.register(registered);
        var unregistered = testUsers.create("new@example.com", null, null);
        var root = testUsers.create("root@example.com", null, null, "ROLE_ROOT");
        testUsers.register(root);

        // Starting the process gives an empty Optional for every well-formed e-mail here,
        // including unknown and refused users, so the result does not show who got a ticket; only
        // a malformed e-mail yields an error.
        assertThat(userResetPasswordProcessService.startResetPasswortProcessForUser("reg@example.com")).isEmpty();
        assertThat(userResetPasswordProcessService.startResetPasswortProcessForUser("new@example.com")).isEmpty();
        assertThat(userResetPasswordProcessService.startResetPasswortProcessForUser("root@example.com")).isEmpty();
        assertThat(userResetPasswordProcessService.startResetPasswortProcessForUser("unknown@example.com")).isEmpty();

        // Only the registered non-root user ends up with a ticket; the unregistered user and the
        // root user, under the policy the program is wired with, get none.
        assertThat(testUsers.resetTicket(registered)).isNotBlank();
        assertThat(testUsers.resetTicket(unregistered)).isNull();
        assertThat(testUsers.resetTicket(root)).isNull();
        assertThat(userResetPasswordProcessService.startResetPasswortProcessForUser("no-email").orElseThrow().getReason())
                .isEqualTo(SecutransferUserValidationErrorCode.EMAIL_IS_INVALID);
    }

    @Test
    void newPasswordIsStoredHashedWithTheTicketWhichIsThenUsedUp() {
        var user = testUsers.create("pw@example.com", null, null);
        testUsers.register(user);
        userResetPasswordProcessService.startResetPasswortProcessForUser("pw@example.com");
        var ticket = testUsers.resetTicket(user);

        // With a valid ticket, "short" (5 characters) is refused while "long enough" (11) passes,
        // so the minimum length lies between the two.
        assertThat(Result.getFailure(userResetPasswordService.changePassword("short", ticket)).getReason())
                .isEqualTo(SecutransferUserValidationErrorCode.PASSWORD_IS_INVALID);
        // A blank ticket fails as invalid rather than as unknown.
        assertThat(Result.getFailure(userResetPasswordService.changePassword("long enough", " ")).getReason())
                .isEqualTo(SecutransferUserValidationErrorCode.PROCESS_TICKET_IS_INVALID);
        assertThat(userResetPasswordService.changePassword("long enough", ticket).get().getId()).isEqualTo(user.getId());

        var hash = jdbcTemplate.queryForObject("SELECT password_hash FROM users WHERE email = :email",
                Map.of("email", "pw@example.com"), String.class);
        // The stored value is a hash that the configured PasswordEncoder matches, not the plain
        // password.
        assertThat(passwordEncoder.matches("long enough", hash)).isTrue();
        // Reusing the same ticket fails with AUTHENTICATION_IS_EMPTY, so a ticket works only once.
        assertThat(Result.getFailure(userResetPasswordService.changePassword("long enough", ticket)).getReason())
                .isEqualTo(SecutransferUserValidationErrorCode.AUTHENTICATION_IS_EMPTY);
    }
}
