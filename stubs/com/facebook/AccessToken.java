// Stand-in for the Facebook SDK: proof of a sign-in; the account itself comes from the facebook.* system properties.
package com.facebook;

public class AccessToken {
}
