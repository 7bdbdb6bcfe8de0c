/*
 * Common type for user group errors, exposing only the code that explains the failure.
 */
package com.dravanix.user.domain.group.model;

public interface SecutransferUserGroupError {

    SecutransferUserGroupErrorCode getReason();
}
