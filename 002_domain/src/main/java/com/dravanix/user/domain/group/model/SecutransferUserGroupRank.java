/*
 * Immutable wrapper around an int group rank; from() performs no check, so zero and negatives are
 * accepted.
 */
package com.dravanix.user.domain.group.model;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserGroupRank {

    int rank;

    public static SecutransferUserGroupRank from(int rank) {
        return new SecutransferUserGroupRank(rank);
    }
}
