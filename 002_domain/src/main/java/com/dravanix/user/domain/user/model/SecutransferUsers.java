/*
 * Lookup and command contract for users. Callers can query by id, email, group or a free-form
 * identifier, check roles and permissions, and pass an event to trigger to get back the affected
 * user.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.user.domain.group.model.SecutransferUserGroupId;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface SecutransferUsers {

    Optional<SecutransferUser> findCurrentlyAuthenticated();

    /**
     * Returns a List here, where findAllById returns a Set.
     */
    List<SecutransferUser> findAllByEmail(Set<SecutransferUserEmail> emails);

    Set<SecutransferUser> findAllById(Set<SecutransferUserId> ids);

    /**
     * Details come back keyed by user id, so each one can be matched to the id that was asked for.
     */
    Map<SecutransferUserId, SecutransferUserDetail> findDetailsById(Set<SecutransferUserId> ids);

    Set<SecutransferUserGroupMember> findAllInGroup(SecutransferUserGroupId groupId);

    Optional<SecutransferUser> findBy(SecutransferUserId id);

    Optional<SecutransferUser> findBy(SecutransferUserEmail email);

    boolean existsBy(SecutransferUserEmail email);

    /**
     * Resolves from an untyped string identifier, unlike the typed id and email overloads above.
     */
    Optional<SecutransferUser> findBy(String identifier);

    SecutransferUser findAnonymous();

    boolean isPasswordValid(String password);

    boolean isSysAdmin(SecutransferUserId id);

    boolean isUserAdmin(SecutransferUserId id);

    boolean mayManageGroupAccess(SecutransferUserId id);

    /**
     * Takes an event, such as the reset-password events, and returns the resulting
     * SecutransferUser.
     */
    SecutransferUser trigger(SecutransferUserEvent event);
}
