/*
 * Wraps one non-null error code as an immutable domain error that carries no argument details;
 * callers must use from() because the constructor is private.
 */
package com.dravanix.user.domain.group.model;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserGroupDomainError implements SecutransferUserGroupError {

    @NonNull
    SecutransferUserGroupErrorCode reason;

    public static SecutransferUserGroupDomainError from(SecutransferUserGroupErrorCode reason) {
        return new SecutransferUserGroupDomainError(reason);
    }
}
