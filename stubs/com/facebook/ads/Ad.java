// Stand-in for the Facebook Audience Network SDK's Ad type, which can't be had here: the type the
// ad listener callbacks receive. The activities call nothing on it.
package com.facebook.ads;

public interface Ad {
}
