/*
 * Access to an item as other modules see it; the module that owns it hands in its implementation.
 */
package com.dravanix.model;

public interface IAccessDescriptor {
}
