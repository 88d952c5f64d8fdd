// Stand-in for the Facebook SDK: a failed sign-in (never raised here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
