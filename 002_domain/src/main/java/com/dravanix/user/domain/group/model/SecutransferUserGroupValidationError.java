/*
 * Pairs a user group error code with the per-argument validation failures behind it, and both must
 * be non-null. Instances come only from from(), because the constructor is private.
 */
package com.dravanix.user.domain.group.model;

import com.dravanix.domain.commons.model.ArgumentRelatedValidationErrors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserGroupValidationError implements SecutransferUserGroupError {

    @NonNull
    SecutransferUserGroupErrorCode reason;

    @NonNull
    ArgumentRelatedValidationErrors argumentRelatedValidationErrors;

    /**
     * Passes both arguments straight to the constructor, where Lombok's generated null checks
     * reject either one being null.
     */
    public static SecutransferUserGroupValidationError from(SecutransferUserGroupErrorCode reason,
                                                            ArgumentRelatedValidationErrors argumentRelatedValidationErrors) {
        return new SecutransferUserGroupValidationError(reason, argumentRelatedValidationErrors);
    }
}
