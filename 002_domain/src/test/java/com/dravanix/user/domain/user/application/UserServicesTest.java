/*
 * Exercises the user services on the wired program: creation with group handling, name validation,
 * deletion and what stays of a deleted user, detail and e-mail lookups, the signed-in user, the
 * sys-admin check and the audit catalog. Users come from TestUsers, or straight from
 * CreateUserService where a failure is expected. Each test runs in a rolled-back transaction, so
 * e-mails can repeat across tests.
 */
package com.dravanix.user.domain.user.application;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dravanix.DomainTest;
import com.dravanix.TestUsers;
import com.dravanix.audit.domain.model.AuditEventType;
import com.dravanix.audit.domain.model.AuditEventTypeCatalog;
import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.group.application.CreateUserGroupService;
import com.dravanix.user.domain.group.application.dto.AssignUserGroupServiceInput;
import com.dravanix.user.domain.group.application.dto.CreateUserGroupServiceInput;
import com.dravanix.user.domain.user.application.dto.CreateUserServiceInput;
import com.dravanix.user.domain.user.model.AccountCreationSource;
import com.dravanix.user.domain.user.model.SecutransferUserAccountType;
import com.dravanix.user.domain.user.model.SecutransferUserDomainErrorCode;
import com.dravanix.user.domain.user.model.SecutransferUserId;
import com.dravanix.user.domain.user.model.SecutransferUserState;
import com.dravanix.user.domain.user.model.SecutransferUserValidationErrorCode;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.test.context.support.WithMockUser;

@DomainTest
class UserServicesTest {

    @Autowired
    TestUsers testUsers;
    @Autowired
    CreateUserService createUserService;
    @Autowired
    CreateUserGroupService createUserGroupService;
    @Autowired
    DeleteSecutransferUserService deleteSecutransferUserService;
    @Autowired
    DeletedUsersService deletedUsersService;
    @Autowired
    SecutransferUserDetailService secutransferUserDetailService;
    @Autowired
    SecutransferUserService secutransferUserService;
    @Autowired
    FindCurrentlyAuthenticatedService findCurrentlyAuthenticatedService;
    @Autowired
    IsSysAdminService isSysAdminService;
    /**
     * Receives every AuditEventTypeCatalog bean in the context; the last test expects exactly one.
     */
    @Autowired
    List<AuditEventTypeCatalog> auditEventTypeCatalogs;

    @Test
    void userIsCreatedWithANewAndAnAssignedGroupAndADuplicateEmailIsRefused() {
        // Staff has to exist before the user is created, because an assign input only looks up
        // existing groups.
        createUserGroupService.create(CreateUserGroupServiceInput.builder("Staff").build());

        var user = createUserService.create(CreateUserServiceInput.builder(" Ann@Example.com", AccountCreationSource.MANUAL)
                .firstName("Ann").lastName("Lee")
                .group(CreateUserGroupServiceInput.builder("Team").build())
                .group(AssignUserGroupServiceInput.builder().name("Staff").build())
                .build()).get();

        // The e-mail is trimmed and lower-cased: the leading space and the capital letter are
        // gone.
        assertThat(user.getEmail().getEmail()).isEqualTo("ann@example.com");
        // First and last name are joined with one space.
        assertThat(user.getFullName().getFullName()).isEqualTo("Ann Lee");
        // A new user starts in NEW, and a MANUAL source gives STANDARD.
        assertThat(user.getState()).isEqualTo(SecutransferUserState.NEW);
        assertThat(user.getAccountType()).isEqualTo(SecutransferUserAccountType.STANDARD);
        assertThat(user.getGroups()).extracting(group -> group.getName().getName()).containsExactlyInAnyOrder("Team", "Staff");
        // Uniqueness is checked on the normalised e-mail, whatever the source: a SAML request for
        // the same e-mail is refused.
        assertThat(Result.getFailure(createUserService.create(CreateUserServiceInput.builder("ann@example.com",
                AccountCreationSource.SAML).build())).getReason()).isEqualTo(SecutransferUserDomainErrorCode.USER_ALREADY_EXISTS);
        // An unknown assigned group fails the whole creation with the group-handling code, and the
        // next check shows that no user was stored.
        assertThat(Result.getFailure(createUserService.create(CreateUserServiceInput.builder("bob@example.com",
                AccountCreationSource.MANUAL).group(AssignUserGroupServiceInput.builder().name("Unknown").build()).build()))
                .getReason()).isEqualTo(SecutransferUserDomainErrorCode.ERROR_DURING_USER_GROUP_HANDLING);
        assertThat(Result.hasSucceeded(secutransferUserService.secutransferUser("bob@example.com"))).isFalse();
    }

    @Test
    void aSingleNameIsKeptAndValidated() {
        // With only a first name, the full name is that name alone, with no trailing space.
        assertThat(testUsers.create("solo@example.com", "Solo", null).getFullName().getFullName()).isEqualTo("Solo");
        // A 256-character last name is refused with NAME_IS_INVALID.
        assertThat(Result.getFailure(createUserService.create(CreateUserServiceInput.builder("long@example.com",
                AccountCreationSource.MANUAL).lastName("x".repeat(256)).build())).getReason())
                .isEqualTo(SecutransferUserValidationErrorCode.NAME_IS_INVALID);
    }

    @Test
    void deletedUserIsGoneButItsDetailsStay() {
        var user = testUsers.create("gone@example.com", "Gone", "User", "ROLE_USER");
        var id = user.getId();

        // delete takes the raw UUID and returns the user as it was, groups included.
        assertThat(deleteSecutransferUserService.delete(id.getId()).get()).isEqualTo(user);

        assertThat(Result.getFailure(secutransferUserService.secutransferUser("gone@example.com")).getReason())
                .isEqualTo(SecutransferUserDomainErrorCode.USER_WAS_NOT_FOUND);
        // The deleted-user record keeps the names, so the first name is still readable.
        assertThat(deletedUsersService.getDeletedUserDetails(id).orElseThrow().firstName()).isEqualTo("Gone");
        // Details still resolve for a deleted id: the display name comes from the kept names, and
        // registered is false.
        var detail = secutransferUserDetailService.getUserDetail(id).orElseThrow();
        assertThat(detail.displayName()).isEqualTo("Gone User");
        assertThat(detail.registered()).isFalse();
        // A second delete of the same id fails as not found.
        assertThat(Result.getFailure(deleteSecutransferUserService.delete(id.getId())).getReason())
                .isEqualTo(SecutransferUserDomainErrorCode.USER_WAS_NOT_FOUND);
    }

    @Test
    void detailsAreGivenForActiveUsersAndUnknownIdsAreLeftOut() {
        var user = testUsers.create("active@example.com", null, null);
        testUsers.register(user);
        var unknown = SecutransferUserId.from(UUID.randomUUID());

        var details = secutransferUserDetailService.getUserDetails(Set.of(user.getId(), unknown));

        // Unknown ids are left out of the map rather than mapped to an empty value.
        assertThat(details).containsOnlyKeys(user.getId());
        assertThat(details.get(user.getId()).registered()).isTrue();
        // With no names, the display name falls back to the e-mail.
        assertThat(details.get(user.getId()).displayName()).isEqualTo("active@example.com");
    }

    @Test
    void usersAreFoundByEmailAndInvalidEmailsAreDropped() {
        var ann = testUsers.create("ann@example.com", null, null);
        var bob = testUsers.create("bob@example.com", null, null);

        // The lookup normalises the e-mail, so the upper-case form finds the same user.
        assertThat(secutransferUserService.secutransferUser("ANN@example.com").get()).isEqualTo(ann);
        // The batch lookup silently drops invalid e-mails, while the single lookup below reports
        // them.
        assertThat(secutransferUserService.secutransferUsers(Set.of("ann@example.com", "bob@example.com", "no-email")))
                .containsExactlyInAnyOrder(ann, bob);
        assertThat(Result.getFailure(secutransferUserService.secutransferUser("no-email")).getReason())
                .isEqualTo(SecutransferUserValidationErrorCode.EMAIL_IS_INVALID);
    }

    @Test
    @WithMockUser(username = "me@example.com")
    void signedInUserIsFoundByTheAuthenticationName() {
        // Before the user exists, the mock authentication name matches nobody, and the throwing
        // variant raises AccessDeniedException.
        assertThatThrownBy(findCurrentlyAuthenticatedService::findCurrentlyAuthenticatedOrThrowException)
                .isInstanceOf(AccessDeniedException.class);

        var me = testUsers.create("me@example.com", null, null);

        // Once the user exists, the same authentication name resolves to it.
        assertThat(findCurrentlyAuthenticatedService.findCurrentlyAuthenticated()).contains(me);
    }

    @Test
    void onlyAMemberOfARootGroupIsSysAdmin() {
        var root = testUsers.create("root@example.com", null, null, "ROLE_ROOT");
        var admin = testUsers.create("admin@example.com", null, null, "ROLE_USER_ADMIN");

        // Only the ROLE_ROOT group makes a sys admin; ROLE_USER_ADMIN does not, and an unknown id
        // gives false rather than an error.
        assertThat(isSysAdminService.isSysAdmin(root.getId())).isTrue();
        assertThat(isSysAdminService.isSysAdmin(admin.getId())).isFalse();
        assertThat(isSysAdminService.isSysAdmin(SecutransferUserId.from(UUID.randomUUID()))).isFalse();
    }

    @Test
    void auditCatalogListsTheAccountEventTypes() {
        assertThat(auditEventTypeCatalogs).hasSize(1);
        var types = auditEventTypeCatalogs.get(0).types();
        // Exactly 9 types, all in the ACCOUNT domain, among them the created and deleted events.
        assertThat(types).hasSize(9).extracting(AuditEventType::domain).containsOnly("ACCOUNT");
        assertThat(types).extracting(Object::toString).contains("ACCOUNT_CREATED", "ACCOUNT_DELETED");
    }
}
