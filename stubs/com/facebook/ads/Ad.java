// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: the type an ad
// listener is handed.
package com.facebook.ads;

public interface Ad {
}
