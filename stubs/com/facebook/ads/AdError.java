// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): a failed load.
package com.facebook.ads;

/**
 * Unlike the library's AdError, has no getErrorCode or getErrorMessage.
 */
public class AdError {
}
