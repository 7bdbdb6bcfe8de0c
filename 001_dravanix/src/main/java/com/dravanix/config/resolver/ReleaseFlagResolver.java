package com.dravanix.config.resolver;

/**
 * Interface for resolving release flags.
 */
public interface ReleaseFlagResolver {

    /**
     * Checks whether a release flag is enabled.
     */
    boolean isReleaseFlagEnabled(String flagName);

    /**
     * Checks whether a release flag exists.
     */
    boolean existsReleaseFlag(String flagName);

}
