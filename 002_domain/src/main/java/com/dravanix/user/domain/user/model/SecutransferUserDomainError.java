/*
 * Wraps one error code as a user error; the private constructor leaves from as the only factory,
 * and a null reason is rejected.
 */
package com.dravanix.user.domain.user.model;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserDomainError implements SecutransferUserError {
    @NonNull SecutransferUserErrorCode reason;

    public static SecutransferUserDomainError from(SecutransferUserErrorCode reason) {
        return new SecutransferUserDomainError(reason);
    }
}
