/*
 * Holds the input for assigning a user group by name or by UUID. The custom builder requires
 * exactly one of the two, and the getters wrap each value in an Optional.
 */
package com.dravanix.user.domain.group.application.dto;

import java.util.Optional;
import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;

import org.apache.commons.lang3.StringUtils;

@Builder(builderMethodName = "internalBuilder")
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class AssignUserGroupServiceInput implements UserGroupServiceInput {
    String name;
    UUID uuid;

    public static AssignUserGroupServiceInputBuilder builder() {
        return internalBuilder();
    }

    public Optional<String> getName() {
        return Optional.ofNullable(name);
    }

    public Optional<UUID> getUuid() {
        return Optional.ofNullable(uuid);
    }

    public static class AssignUserGroupServiceInputBuilder {
        public AssignUserGroupServiceInput build() {
            // The XOR passes only when exactly one value is set. Name "a" with no uuid gives false
            // ^ true and builds. If both are missing, true ^ true gives false and it throws. An
            // empty name counts as missing and is not kept.
            if (StringUtils.isEmpty(this.name) ^ this.uuid == null) {
                return new AssignUserGroupServiceInput(StringUtils.defaultIfEmpty(this.name, null), this.uuid);
            }
            throw new IllegalArgumentException("Only name or uuid must be set");
        }
    }
}
