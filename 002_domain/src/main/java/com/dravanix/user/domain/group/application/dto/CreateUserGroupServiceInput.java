/*
 * Holds the input for creating a user group. It has a name passed to builder(name), three flags
 * that default to false, and a role list that the @Singular builder fills one entry at a time.
 */
package com.dravanix.user.domain.group.application.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Singular;

@Builder(builderMethodName = "internalBuilder")
@AllArgsConstructor
@Getter
public class CreateUserGroupServiceInput implements UserGroupServiceInput {

    String name;

    @Builder.Default()
    boolean isFixed = false;
    @Builder.Default()
    boolean isSystemGroup = false;
    @Builder.Default()
    boolean isSystemManagedGroup = false;

    @Singular
    List<String> roles;

    /**
     * Sets the name at the start of every builder chain. Callers never need to call name()
     * themselves.
     */
    public static CreateUserGroupServiceInputBuilder builder(String name) {
        return internalBuilder().name(name);
    }

    public static class CreateUserGroupServiceInputBuilder {

        public CreateUserGroupServiceInputBuilder asFixed() {
            this.isFixed(true);
            return this;
        }

        public CreateUserGroupServiceInputBuilder asSystemGroup() {
            this.isSystemGroup(true);
            return this;
        }

        public CreateUserGroupServiceInputBuilder asSystemManagedGroup() {
            this.isSystemManagedGroup(true);
            return this;
        }
    }
}
