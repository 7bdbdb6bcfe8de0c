/*
 * Common contract of user failures, each exposing one error code as its reason.
 */
package com.dravanix.user.domain.user.model;

public interface SecutransferUserError {
    SecutransferUserErrorCode getReason();
}
