/*
 * Turns a user group event into the resulting user group.
 */
package com.dravanix.user.domain.group.model;

public interface SecutransferUserGroupTrigger {

    SecutransferUserGroup trigger(SecutransferUserGroupEvent secutransferUserGroupEvent);
}
