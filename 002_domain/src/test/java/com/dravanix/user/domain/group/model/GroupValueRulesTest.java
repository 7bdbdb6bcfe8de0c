/*
 * Checks the group value objects and the assign input without a Spring context: a group name is
 * trimmed and bounded in length, only one exact role string counts as root, and an assign input
 * takes exactly one of a name and a uuid.
 */
package com.dravanix.user.domain.group.model;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dravanix.domain.commons.model.Result;
import com.dravanix.domain.commons.model.ValidationError;
import com.dravanix.domain.commons.model.ValidationErrorCode;
import com.dravanix.user.domain.group.application.dto.AssignUserGroupServiceInput;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class GroupValueRulesTest {

    @Test
    void groupNameIsTrimmedAndMustBeNonBlankAndAtMost255Characters() {
        assertThat(SecutransferUserGroupName.from("  Admins  ").get().getName()).isEqualTo("Admins");
        // 255 is the inclusive maximum: 255 characters pass, 256 fail with LONGER_THAN_ALLOWED as
        // the only code.
        assertThat(SecutransferUserGroupName.from("a".repeat(255)).isRight()).isTrue();
        assertThat(Result.getFailure(SecutransferUserGroupName.from("a".repeat(256))).getErrors())
                .extracting(ValidationError::getCode).containsExactly(ValidationErrorCode.LONGER_THAN_ALLOWED);
        // A blank name gives only the BLANK code, no length code with it.
        assertThat(Result.getFailure(SecutransferUserGroupName.from(" ")).getErrors())
                .extracting(ValidationError::getCode).containsExactly(ValidationErrorCode.BLANK);
    }

    @Test
    void onlyTheExactRootAuthorityIsRoot() {
        // The role is trimmed before the root comparison, but the comparison is case-sensitive, so
        // the lowercase form is not root.
        assertThat(SecutransferUserGroupRole.from(" ROLE_ROOT ").get().isRoot()).isTrue();
        assertThat(SecutransferUserGroupRole.from("role_root").get().isRoot()).isFalse();
        assertThat(Result.hasFailed(SecutransferUserGroupRole.from(null))).isTrue();
    }

    @Test
    void assignInputNeedsExactlyOneOfNameAndUuid() {
        assertThat(AssignUserGroupServiceInput.builder().name("Admins").build().getName()).contains("Admins");
        // With only a uuid, getName is an empty Optional.
        assertThat(AssignUserGroupServiceInput.builder().uuid(UUID.randomUUID()).build().getName()).isEmpty();
        // Neither or both set throws IllegalArgumentException at build time.
        assertThatThrownBy(() -> AssignUserGroupServiceInput.builder().build()).isInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> AssignUserGroupServiceInput.builder().name("Admins").uuid(UUID.randomUUID()).build())
                .isInstanceOf(IllegalArgumentException.class);
    }
}
