/*
 * Looks up, per user and filename, the pattern a filename violates, empty when none.
 */
package com.dravanix.user.domain.policy.model;

import com.dravanix.user.domain.user.model.SecutransferUserId;

import java.util.Optional;

public interface FilenamePolicyChecker {

    Optional<String> findViolatedPattern(SecutransferUserId secutransferUserId, String filename);

}
