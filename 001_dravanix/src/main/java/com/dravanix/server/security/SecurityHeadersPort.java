/*
 * Hook that lets a module add its own response headers and content security policy to Spring
 * Security.
 */
package com.dravanix.server.security;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * Port to hook in custom headers/csp.
 */
public interface SecurityHeadersPort {

    void configureHeadersWithoutUnsafeInline(HttpSecurity httpSecurity) throws Exception;

}
