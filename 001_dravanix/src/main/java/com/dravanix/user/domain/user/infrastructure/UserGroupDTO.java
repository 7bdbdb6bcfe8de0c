/*
 * Immutable pair of a user group's id and name.
 */
package com.dravanix.user.domain.user.infrastructure;

public record UserGroupDTO(String id, String name) {}
