// Stand-in for Facebook's HttpMethod.
package com.facebook;

/**
 * Facebook's enum also has DELETE.
 */
public enum HttpMethod {
	GET,
	POST
}
