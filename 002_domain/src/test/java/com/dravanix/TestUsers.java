/*
 * Test helper that creates users through the real creation service, then moves them along with
 * direct SQL on the users table where no service is called. create builds a MANUAL input, register
 * writes the state column, resetTicket reads the stored ticket, and withPassword chains these with
 * the two reset services so that the user ends up with a password. The order in withPassword
 * matters: the reset process stores a ticket only for a registered user, so register has to run
 * first.
 */
package com.dravanix;

import com.dravanix.user.domain.group.application.dto.CreateUserGroupServiceInput;
import com.dravanix.user.domain.user.application.CreateUserService;
import com.dravanix.user.domain.user.application.UserResetPasswordProcessService;
import com.dravanix.user.domain.user.application.UserResetPasswordService;
import com.dravanix.user.domain.user.application.dto.CreateUserServiceInput;
import com.dravanix.user.domain.user.model.AccountCreationSource;
import com.dravanix.user.domain.user.model.SecutransferUser;

import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.test.context.TestComponent;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Creates users through the services; registration belongs to another module, so it is set in the
 * table.
 */
@TestComponent
@RequiredArgsConstructor
public class TestUsers {

    private final CreateUserService createUserService;
    private final UserResetPasswordProcessService userResetPasswordProcessService;
    private final UserResetPasswordService userResetPasswordService;
    private final NamedParameterJdbcTemplate jdbcTemplate;

    /**
     * When roles are given, each call creates a new group named after the e-mail plus " group";
     * with no roles no group is added. get() throws if creation failed, e.g. for a duplicate
     * e-mail.
     */
    public SecutransferUser create(String email, String firstName, String lastName, String... roles) {
        var input = CreateUserServiceInput.builder(email, AccountCreationSource.MANUAL).firstName(firstName).lastName(lastName);
        if (roles.length > 0) {
            input.group(CreateUserGroupServiceInput.builder(email + " group").roles(List.of(roles)).build());
        }
        return createUserService.create(input.build()).get();
    }

    public void register(SecutransferUser user) {
        // The id is bound as its UUID string; this value is what later tests treat as registered.
        jdbcTemplate.update("UPDATE users SET state = 40 WHERE id = :id", Map.of("id", user.getId().getId().toString()));
    }

    public String resetTicket(SecutransferUser user) {
        // Gives null when no ticket was stored, as for unregistered or root users.
        return jdbcTemplate.queryForObject("SELECT reset_ticket FROM users WHERE id = :id",
                Map.of("id", user.getId().getId().toString()), String.class);
    }

    /**
     * A registered user whose password was set through the password reset.
     */
    public SecutransferUser withPassword(String email, String firstName, String lastName, String password) {
        var user = create(email, firstName, lastName);
        register(user);
        userResetPasswordProcessService.startResetPasswortProcessForUser(email);
        // get() throws if the password or the ticket is rejected.
        return userResetPasswordService.changePassword(password, resetTicket(user)).get();
    }
}
