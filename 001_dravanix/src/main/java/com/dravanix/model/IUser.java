/*
 * A user as other modules see it; the module that owns users hands in its implementation.
 */
package com.dravanix.model;

public interface IUser {
}
