/*
 * Security of the program: every request needs a signed-in user, who signs in with HTTP Basic by
 * e-mail and the password that the password reset stored; a user without a password cannot sign
 * in. CSRF is off for this stateless API. Each SecurityHeadersPort bean then adds its headers.
 */
package com.dravanix.server.security;

import com.dravanix.user.domain.user.model.SecutransferUserEmail;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.factory.PasswordEncoderFactories;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;

@Configuration(proxyBeanMethods = false)
public class SecurityConfiguration {

    /**
     * The delegating encoder writes each hash with its algorithm id in braces in front, bcrypt for
     * new hashes. When it checks a password, it picks the algorithm by that prefix, so hashes
     * stored by this encoder can be checked at sign-in.
     */
    @Bean
    PasswordEncoder passwordEncoder() {
        return PasswordEncoderFactories.createDelegatingPasswordEncoder();
    }

    /**
     * Builds the one filter chain. With a stateless session policy no HTTP session is kept, so the
     * Basic credentials are checked again on every request.
     */
    @Bean
    SecurityFilterChain securityFilterChain(HttpSecurity http, ObjectProvider<SecurityHeadersPort> securityHeadersPorts) throws Exception {
        http.authorizeHttpRequests(requests -> requests.anyRequest().authenticated())
                .httpBasic(Customizer.withDefaults())
                .csrf(AbstractHttpConfigurer::disable)
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS));
        // orderedStream follows @Order or Ordered on the ports, so a later port can add to an
        // earlier one's headers. With no port beans the loop is skipped.
        for (SecurityHeadersPort securityHeadersPort : securityHeadersPorts.orderedStream().toList()) {
            securityHeadersPort.configureHeadersWithoutUnsafeInline(http);
        }
        // build comes last because HttpSecurity cannot be configured further once built, so every
        // header port must run before it.
        return http.build();
    }

    @Bean
    UserDetailsService userDetailsService(NamedParameterJdbcTemplate jdbcTemplate) {
        // The username must parse as an e-mail; otherwise the optional is empty. Only rows with a
        // stored hash match, and the principal gets an empty authority list. An invalid e-mail, an
        // unknown e-mail and a user with no password all end in the same
        // UsernameNotFoundException.
        return username -> SecutransferUserEmail.from(username).toJavaOptional()
                .flatMap(email -> jdbcTemplate.query(
                        "SELECT email, password_hash FROM users WHERE email = :email AND password_hash IS NOT NULL",
                        Map.of("email", email.getEmail()),
                        (rs, rowNum) -> new User(rs.getString("email"), rs.getString("password_hash"), List.of())).stream().findFirst())
                .orElseThrow(() -> new UsernameNotFoundException("No user with a password for this e-mail"));
    }
}
