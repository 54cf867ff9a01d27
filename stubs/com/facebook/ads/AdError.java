// Stand-in for the Facebook Audience Network SDK's AdError (an ad service, not rebuilt).
package com.facebook.ads;

public class AdError {
}
