/*
 * Exercises the group services on the wired program: creating single groups and batches, looking
 * them up by name or id, and handling requests that mix creating and assigning. DomainTest rolls
 * back each test, so group names can repeat across tests. Failures are read through
 * Result.getFailure and compared by their reason code.
 */
package com.dravanix.user.domain.group.application;

import static org.assertj.core.api.Assertions.assertThat;

import com.dravanix.DomainTest;
import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.group.application.dto.AssignUserGroupServiceInput;
import com.dravanix.user.domain.group.application.dto.CreateUserGroupServiceInput;
import com.dravanix.user.domain.group.model.SecutransferUserGroupDomainErrorCode;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

@DomainTest
class UserGroupServicesTest {

    @Autowired
    CreateUserGroupService createUserGroupService;
    @Autowired
    CheckUserGroupService checkUserGroupService;
    @Autowired
    HandleUserGroupService handleUserGroupService;

    @Test
    void createdGroupsGetRisingRanksAndAnExistingNameIsRefused() {
        // The ROLE_ROOT role and asFixed are what make hasRootAuthority and isFixed true below.
        var admins = createUserGroupService.create(CreateUserGroupServiceInput.builder("Admins").role("ROLE_ROOT").asFixed().build()).get();
        var readers = createUserGroupService.create(List.of(CreateUserGroupServiceInput.builder("Readers").build())).get().get(0);

        assertThat(admins.hasRootAuthority()).isTrue();
        assertThat(admins.isFixed()).isTrue();
        // Ranks rise by one per created group: if Admins got rank r, Readers, created next, gets r
        // + 1.
        assertThat(readers.getRank().getRank()).isEqualTo(admins.getRank().getRank() + 1);
        // The name is trimmed before the uniqueness check, so " Admins " clashes with the existing
        // group.
        assertThat(Result.getFailure(createUserGroupService.create(CreateUserGroupServiceInput.builder(" Admins ").build())).getReason())
                .isEqualTo(SecutransferUserGroupDomainErrorCode.USER_GROUP_ALREADY_EXISTS);
        // getOrCreate returns the existing group instead of failing; the differing input (no role,
        // not fixed) has no effect.
        assertThat(createUserGroupService.getOrCreate(CreateUserGroupServiceInput.builder("Admins").build()).get()).isEqualTo(admins);
    }

    @Test
    void batchWithAnInvalidRoleCreatesNoGroup() {
        // The blank role fails validation.
        var result = createUserGroupService.create(List.of(
                CreateUserGroupServiceInput.builder("Valid").build(),
                CreateUserGroupServiceInput.builder("Invalid").role(" ").build()));

        assertThat(Result.getFailure(result).getReason()).isEqualTo(SecutransferUserGroupDomainErrorCode.USER_GROUP_ROLE_INVALID);
        // A batch is all or nothing: the valid group listed first is not stored either.
        assertThat(Result.hasFailed(checkUserGroupService.checkByName("Valid"))).isTrue();
    }

    @Test
    void existingGroupIsFoundByNameAndByIdAndAnUnknownOneIsNot() {
        var group = createUserGroupService.create(CreateUserGroupServiceInput.builder("Auditors").role("ROLE_AUDIT").build()).get();

        assertThat(checkUserGroupService.checkByName("Auditors").get()).isEqualTo(group);
        assertThat(checkUserGroupService.checkByUuid(group.getId().getId()).get()).isEqualTo(group);
        assertThat(checkUserGroupService.check(List.of(AssignUserGroupServiceInput.builder().name("Auditors").build())).get())
                .containsExactly(group);
        // An empty name counts as no name, so the uuid decides the lookup.
        assertThat(checkUserGroupService.check(List.of(AssignUserGroupServiceInput.builder().name("").uuid(group.getId().getId()).build())).get())
                .containsExactly(group);
        assertThat(Result.getFailure(checkUserGroupService.checkByUuid(UUID.randomUUID())).getReason())
                .isEqualTo(SecutransferUserGroupDomainErrorCode.USER_GROUP_WAS_NOT_FOUND);
        // A blank name is rejected as invalid before any lookup, not reported as not found.
        assertThat(Result.getFailure(checkUserGroupService.checkByName(" ")).getReason())
                .isEqualTo(SecutransferUserGroupDomainErrorCode.USER_GROUP_NAME_INVALID);
    }

    @Test
    void mixedRequestCreatesNewGroupsThenAssignsExistingOnes() {
        var existing = createUserGroupService.create(CreateUserGroupServiceInput.builder("Existing").build()).get();

        var groups = handleUserGroupService.handle(List.of(
                AssignUserGroupServiceInput.builder().uuid(existing.getId().getId()).build(),
                CreateUserGroupServiceInput.builder("New").build())).get();

        // New groups come first in the result, then the assigned ones, whatever the input order.
        assertThat(groups).extracting(group -> group.getName().getName()).containsExactly("New", "Existing");
        assertThat(Result.getFailure(handleUserGroupService.handle(AssignUserGroupServiceInput.builder().name("Unknown").build()))
                .getReason()).isEqualTo(SecutransferUserGroupDomainErrorCode.USER_GROUP_WAS_NOT_FOUND);
    }
}
