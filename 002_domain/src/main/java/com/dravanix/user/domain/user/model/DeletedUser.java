/*
 * What is kept of a deleted user: its id, e-mail and names.
 */
package com.dravanix.user.domain.user.model;

public record DeletedUser(SecutransferUserId secutransferUserId, String email, String firstName, String lastName) {
}
