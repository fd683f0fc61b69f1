// Stand-in for Facebook's FacebookException; sign-in here never fails with one.
package com.facebook;

public class FacebookException extends RuntimeException {
}
